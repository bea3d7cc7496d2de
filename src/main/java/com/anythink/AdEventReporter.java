/*
 * Sends each ad impression or click to Events.logAd under network "applovin", with placement
 * "default" and revenue 0.0, then logs the ad type. maxAd must not be null, because its unit id is
 * read.
 */
package com.anythink;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.appsflyer.events.Events;

public class AdEventReporter {

    public static void reportAdEvent(String eventName, String adType, final MaxAd maxAd) {
        Events.logAd("applovin", adType, maxAd.getAdUnitId(), "default", eventName, 0.0f);
        Log.d("上报广告事件:", adType);
        logAdEvent(eventName, adType);
    }

    // Hook for upper-level ad events; currently does nothing
    private static void logAdEvent(String eventName, String adType) {
    }

}
