/*
 * Hosts the game: onCreate keeps this activity in a static field and builds the Adjust helper and
 * the Google Play payment helper. onResume forwards to both helpers, and onPause forwards to the
 * Adjust helper. The static buyItemOk and buyItemFail turn results into script calls that are
 * posted to the GL thread. of_call_game drops the message if no activity has been created yet.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.PubAdjustNew;
import org.cocos2dx.help.plugin.PubPayGooglePlay;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate; until then of_call_game sends nothing to the game.
     */
    public static AppActivity _activity = null;

    // the game buys through it: AppActivity._pay_googleplay.of_buy(sku)
    public static PubPayGooglePlay _pay_googleplay = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;

        // Both helpers are created here, and Android runs onCreate before onResume and onPause, so
        // those callbacks never see null helpers.
        DreamPub._adjustnew = new PubAdjustNew(this);
        _pay_googleplay = new PubPayGooglePlay(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DreamPub._adjustnew.onResume();
        _pay_googleplay.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DreamPub._adjustnew.onPause();
    }

    /**
     * Hands a message to the game's script function buyItemOk. Called from billing, Adjust and
     * game threads, so the call runs on the engine's GL thread.
     */
    public static void buyItemOk(String as_msg) {
        // JSONObject.quote wraps the message in double quotes and escapes it, so the script always
        // gets one string literal; for example, abc becomes buyItemOk("abc").
        of_call_game("buyItemOk(" + JSONObject.quote(as_msg) + ")");
    }

    public static void buyItemFail() {
        of_call_game("buyItemFail()");
    }

    static void of_call_game(final String as_js) {
        if (_activity == null) {
            return;
        }
        _activity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(as_js);
            }
        });
    }
}
