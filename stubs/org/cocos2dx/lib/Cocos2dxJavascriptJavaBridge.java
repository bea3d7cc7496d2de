// Stand-in for the Cocos engine's script bridge: the script is written to the log, with the thread it came on
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", Thread.currentThread().getName() + ": " + script);
    }
}
