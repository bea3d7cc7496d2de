// Stand-in for the Adjust attribution service: what it receives is written to the log. Its server's part, an
// attribution arriving, is attributionArrived, which a test or the example calls
package com.adjust.sdk;

import android.util.Log;

import java.util.UUID;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static String adid;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        // Made locally at once, whereas the Adjust SDK receives the adid from its server.
        adid = UUID.randomUUID().toString();
        Log.i(TAG, "onCreate " + config.appToken + " " + config.environment + " log " + config.logLevel);
    }

    public static void attributionArrived(String network) {
        AdjustAttribution arrived = new AdjustAttribution();
        arrived.network = network;
        attribution = arrived;
        Log.i(TAG, "attribution " + network);
        if (config != null && config.onAttributionChangedListener != null) {
            config.onAttributionChangedListener.onAttributionChanged(arrived);
        }
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static String getSdkVersion() {
        // Fixed text, unlike the Adjust SDK's real version string.
        return "stand-in";
    }

    public static String getAdid() {
        return adid;
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event.eventToken);
    }
}
