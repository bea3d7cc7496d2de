/*
 * Events the ad classes report to their caller, each tagged with the placement known at that
 * moment, or null where none was set.
 */
package com.appsflyer.ad;

public interface AdListener {
    void onAdLoaded(String placementId);

    void onAdLoadFailed(String placementId);

    void onAdShow(String placementId);

    void onAdClicked(String placementId);

    void onAdRewarded(String placementId);

    void onAdClosed(String placementId);
}
