/*
 * Forwards plugin events to the LayaAir runtime by building a script string from the event name
 * and data and running it through ConchJNI, once the plugin core reports game initialization done.
 */
package bridge.laya;

import android.util.Log;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.EngineBridge;

import decoder.StringDecoder;

import layaair.game.browser.ConchJNI;

public class AppsFlyerLayaBridge extends EngineBridge {
    private final String gameObjectName = StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void sendToEngine(String eventName, String eventData) {
        // Events that arrive before that are logged and dropped.
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        ConchJNI.RunJS(StringDecoder.decode(new byte[]{}, "") + eventName + StringDecoder.decode(new byte[]{}, "") + eventData + StringDecoder.decode(new byte[]{}, ""));
    }

}
