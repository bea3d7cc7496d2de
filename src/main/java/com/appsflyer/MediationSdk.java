/*
 * Static holder for the ad unit map passed to init. The ad classes read it by format when they
 * build their wrappers. initSdk starts AppLovin separately and needs an activity.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

// Ad unit ids by format ("rewarded", "interstitial", "banner") for AppLovin MAX
public class MediationSdk {
    private static Map<String, String> config;

    public static void init(Context context, Map<String, String> adConfig) {
        config = adConfig;
    }

    public static String getAdUnitId(String format) {
        // Null before init and for any format absent from the map.
        return config == null ? null : config.get(format);
    }

    public static void initSdk(Activity activity) {
        AppLovinSdk.initializeSdk(activity);
    }
}
