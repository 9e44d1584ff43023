// Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: only the member that the
// project calls. The engine runs the runnable on its GL thread; this stand-in runs it on the main thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
