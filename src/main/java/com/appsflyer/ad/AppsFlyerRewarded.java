/*
 * Singleton for the rewarded video, on the interstitial's pattern. init gets the wrapper, attaches
 * one AdCallbacks and starts loading, and each close reloads. No show time is kept. setAdListener
 * must come before init.
 */
package com.appsflyer.ad;

import android.app.Activity;

import com.anythink.ATRewardVideoAdWrapper;
import com.appsflyer.MediationSdk;

public class AppsFlyerRewarded {
    private static final AppsFlyerRewarded instance = new AppsFlyerRewarded();
    private AdListener adListener;
    private AdCallbacks callbacks;
    private ATRewardVideoAdWrapper wrapper;

    public static AppsFlyerRewarded getInstance() {
        return instance;
    }

    public AppsFlyerRewarded setAdListener(AdListener listener) {
        adListener = listener;
        return this;
    }

    public void init(Activity activity) {
        wrapper = ATRewardVideoAdWrapper.getInstance(MediationSdk.getAdUnitId("rewarded"), activity);
        // The hook reloads right after each close, so the next ad is being fetched once the
        // current one is gone.
        callbacks = new AdCallbacks(adListener, null, () -> wrapper.loadAd());
        wrapper.setListener(callbacks);
        wrapper.loadAd();
    }

    public boolean hasRewardedVideo(String placementId) {
        // Ignores placementId; false until init has run.
        return wrapper != null && wrapper.isReady();
    }

    public void showRewardedVideo(String placementId) {
        // Set before showAd so the reward and close callbacks of this show carry this placement.
        callbacks.placementId = placementId;
        wrapper.showAd(placementId);
    }
}
