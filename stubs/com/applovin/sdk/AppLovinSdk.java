// Stand-in for the AppLovin MAX ad service's SDK: starting it is written to the log
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "initializeSdk");
    }
}
