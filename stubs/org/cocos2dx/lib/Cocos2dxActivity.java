// Stand-in for the Cocos2d-x engine's activity: the engine (its GL view, renderer and native
// library) is not here. Only what AppActivity uses: an Activity with runOnGLThread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /** This stand-in has no GL thread: the task runs on the UI thread. */
    public void runOnGLThread(final Runnable runnable) {
        runOnUiThread(runnable);
    }
}
