// Stand-in for the AppsFlyer attribution and events service: what it receives is written to the log
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(String devKey, Context context) {
        Log.i(TAG, "init " + devKey);
    }

    public void start(Context context) {
        Log.i(TAG, "start");
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        Log.i(TAG, name + " " + values);
    }
}
