// Stand-in for the Cocos2d-x engine's Java-to-script bridge: there is no script engine here, so
// the script that the game would run is written to the log under this class's tag.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.d(TAG, value);
    }
}
