/*
 * Keeps one wrapper per ad unit id around a MaxRewardedAd and forwards its callbacks, including
 * reward start, completion and grant, to a single replaceable listener. Impressions and clicks
 * also go to AdEventReporter with ad type "video". Because the instances map is static, calling
 * getInstance with a unit id seen before returns the existing wrapper and ignores the new
 * Activity, so the ad stays bound to the first Activity passed. setListener replaces the one
 * listener, so two callers that share a unit id overwrite each other's listener.
 */
package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAdWrapper {

    private MaxRewardedAd videoAd;
    private MaxRewardedAdListener mListener;

    /**
     * The map is keyed by unit id, and this class never removes entries from it, so wrappers live
     * for the whole process.
     */
    private static final Map<String, ATRewardVideoAdWrapper> instances = new HashMap<>();

    /**
     * Example: getInstance("A", act1) followed by getInstance("A", act2) returns the same object,
     * while getInstance("B", act2) builds a second wrapper.
     */
    public static ATRewardVideoAdWrapper getInstance(String unitId, Activity activity) {
        ATRewardVideoAdWrapper wrapper = instances.get(unitId);
        if (wrapper != null) {
            return wrapper;
        }
        wrapper = new ATRewardVideoAdWrapper(unitId, activity);
        instances.put(unitId, wrapper);
        return wrapper;
    }

    private ATRewardVideoAdWrapper(String unitId, Activity activity) {
        videoAd = MaxRewardedAd.getInstance(unitId, activity);
        videoAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                if (mListener != null) {
                    mListener.onRewardedVideoStarted(maxAd);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                if (mListener != null) {
                    mListener.onRewardedVideoCompleted(maxAd);
                }
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                if (mListener != null) {
                    mListener.onUserRewarded(maxAd, maxReward);
                }
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                if (mListener != null) {
                    mListener.onAdLoaded(maxAd);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (mListener != null) {
                    mListener.onAdLoadFailed(adUnitId, maxError);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (mListener != null) {
                    mListener.onAdDisplayed(maxAd);
                }
                AdEventReporter.reportAdEvent("impression", "video", maxAd);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (mListener != null) {
                    mListener.onAdHidden(maxAd);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (mListener != null) {
                    mListener.onAdClicked(maxAd);
                }
                AdEventReporter.reportAdEvent("click", "video", maxAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (mListener != null) {
                    mListener.onAdDisplayFailed(maxAd, maxError);
                }
            }
        });
    }

    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return videoAd.isReady();
    }

    public void showAd() {
        videoAd.showAd();
    }

    public void showAd(String placement) {
        videoAd.showAd(placement);
    }

    /**
     * Nothing in this class reloads after an ad is hidden, so the caller must call loadAd again to
     * prepare the next ad.
     */
    public void loadAd() {

        videoAd.loadAd();

    }
}
