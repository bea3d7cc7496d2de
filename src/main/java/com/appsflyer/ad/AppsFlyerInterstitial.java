/*
 * Singleton for the interstitial. init builds the wrapper, attaches one AdCallbacks and starts the
 * first load. After each close the hook stamps lastShowInterstitialTime and loads the next ad, so
 * the stamp marks the last close, not the last show. setAdListener must precede init.
 */
package com.appsflyer.ad;

import android.app.Activity;

import com.anythink.ATInterstitialWrapper;
import com.appsflyer.MediationSdk;

public class AppsFlyerInterstitial {
    private static final AppsFlyerInterstitial instance = new AppsFlyerInterstitial();
    private AdListener adListener;
    private AdCallbacks callbacks;
    private ATInterstitialWrapper wrapper;
    private long lastShowInterstitialTime;

    public static AppsFlyerInterstitial getInstance() {
        return instance;
    }

    public AppsFlyerInterstitial setAdListener(AdListener listener) {
        adListener = listener;
        return this;
    }

    public void init(Activity activity) {
        wrapper = new ATInterstitialWrapper(MediationSdk.getAdUnitId("interstitial"), activity);
        callbacks = new AdCallbacks(adListener, null, () -> {
            // Stamped before the reload starts, in milliseconds from System.currentTimeMillis.
            updateShowAdTime();
            wrapper.loadAd();
        });
        wrapper.setListener(callbacks);
        wrapper.loadAd();
    }

    public boolean hasInterstitialAd(String placementId) {
        // placementId is not consulted; the answer is false before init.
        return wrapper != null && wrapper.isReady();
    }

    public void showInterstitialAd(String placementId) {
        // Set before showAd so that the display, click and close callbacks of this show carry this
        // placement.
        callbacks.placementId = placementId;
        wrapper.showAd(placementId);
    }

    /**
     * 0 until the first close; with a scale of 30 s, a caller would compare the current time minus
     * this against 30 000 ms.
     */
    public long getLastShowInterstitialTime() {
        return lastShowInterstitialTime;
    }

    public void updateShowAdTime() {
        lastShowInterstitialTime = System.currentTimeMillis();
    }
}
