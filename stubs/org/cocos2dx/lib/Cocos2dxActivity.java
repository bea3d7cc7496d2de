// Stand-in for the Cocos engine's activity: its GL thread is a thread of its own
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));

    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
