/*
 * Configures AppsFlyerLib with the dev key and then starts it for the context, in that order.
 */
package com.appsflyer;

import android.content.Context;

public class PublishSdk {
    public static void init(Context context, String devKey) {
        AppsFlyerLib.getInstance().init(devKey, context);
        AppsFlyerLib.getInstance().start(context);
    }
}
