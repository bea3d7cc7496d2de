/*
 * Wraps a MaxInterstitialAd, forwarding each callback to an optional listener set through
 * setListener and reporting impressions and clicks to AdEventReporter with ad type "interstitial".
 * Callers load with loadAd, check isReady, then show with either showAd overload. The wrapper
 * keeps no state beyond the ad and the listener.
 */
package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class ATInterstitialWrapper {
    private MaxInterstitialAd interstitialAd;
    private MaxAdListener mListener;

    public ATInterstitialWrapper(String unitId, Activity activity) {
        interstitialAd = new MaxInterstitialAd(unitId, activity);
        // Each forwarded callback reads mListener when it fires, so replacing the listener takes
        // effect from the next event on.
        interstitialAd.setListener(new MaxAdListener() {
            public void onAdLoaded(MaxAd maxAd) {
                if (mListener != null) {
                    mListener.onAdLoaded(maxAd);
                }
            }

            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (mListener != null) {
                    mListener.onAdLoadFailed(adUnitId, maxError);
                }
            }

            public void onAdDisplayed(MaxAd maxAd) {
                if (mListener != null) {
                    mListener.onAdDisplayed(maxAd);
                }
                AdEventReporter.reportAdEvent("impression", "interstitial", maxAd);
            }

            public void onAdHidden(MaxAd maxAd) {
                if (mListener != null) {
                    mListener.onAdHidden(maxAd);
                }
            }

            public void onAdClicked(MaxAd maxAd) {
                if (mListener != null) {
                    mListener.onAdClicked(maxAd);
                }
                // As with impressions, the click is reported after the caller's listener has run.
                AdEventReporter.reportAdEvent("click", "interstitial", maxAd);

            }

            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (mListener != null) {
                    mListener.onAdDisplayFailed(maxAd, maxError);
                }
            }
        });
    }

    /**
     * showAd does not check this itself, so callers need to test readiness before showing.
     */
    public boolean isReady() {
        return interstitialAd.isReady();
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }

    public void showAd() {
        interstitialAd.showAd();
    }

    /**
     * The placement name is handed unchanged to the SDK's showAd.
     */
    public void showAd(String placement) {
        interstitialAd.showAd(placement);
    }

    public void setListener(MaxAdListener listener) {
        mListener = listener;
    }
}
