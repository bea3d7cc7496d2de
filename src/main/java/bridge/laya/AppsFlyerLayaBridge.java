package bridge.laya;

import android.util.Log;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.e_f_2;

import decoder.StringDecoder;

import layaair.game.browser.ConchJNI;

public class AppsFlyerLayaBridge extends e_f_2 {
    private final String gameObjectName = StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void w_f(String eventName, String eventData) {
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        ConchJNI.RunJS(StringDecoder.decode(new byte[]{}, "") + eventName + StringDecoder.decode(new byte[]{}, "") + eventData + StringDecoder.decode(new byte[]{}, ""));
    }

}
