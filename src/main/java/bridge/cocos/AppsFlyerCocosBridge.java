/*
 * Forwards plugin events into the Cocos JavaScript runtime. sendToEngine builds a script string
 * around the event name and data, then queues it to run on the Cocos GL thread, but only after the
 * plugin core reports that game initialization is done.
 */
package bridge.cocos;

import android.util.Log;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.EngineBridge;

import decoder.StringDecoder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppsFlyerCocosBridge extends EngineBridge {
    private final String gameObjectName = StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void sendToEngine(String eventName, String eventData) {
        // Events that arrive before initialization are logged and dropped, not queued for later.
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        String scriptStr = StringDecoder.decode(new byte[]{}, "") + eventName + StringDecoder.decode(new byte[]{}, "") + eventData + StringDecoder.decode(new byte[]{}, "");
        // The script has to run on the Cocos GL thread
        if (AppsFlyerPluginCore.getInstance().activity instanceof Cocos2dxActivity) {
            ((Cocos2dxActivity) (AppsFlyerPluginCore.getInstance().activity)).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(scriptStr);
                }
            });

        }

    }

}
