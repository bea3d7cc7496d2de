/*
 * One instance serves every load and show of a single ad wrapper. MAX callbacks arrive here and
 * are forwarded to the AdListener with placementId, which the owning class rewrites before each
 * show so that later callbacks carry the new placement. onHidden runs after the close is reported;
 * the full-screen ads use it to load the next ad. Display failure, video start and end, and expand
 * and collapse are ignored.
 */
package com.appsflyer.ad;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

// Maps one ad's MAX callbacks to an AdListener, with the placement last shown
class AdCallbacks implements MaxRewardedAdListener, MaxAdViewAdListener {
    private final AdListener listener;
    private final Runnable onHidden;
    /**
     * Package-private and mutable; for the full-screen ads it is null until the first show, and
     * later load callbacks report the placement of the last show.
     */
    String placementId;

    AdCallbacks(AdListener listener, String placementId, Runnable onHidden) {
        this.listener = listener;
        this.placementId = placementId;
        this.onHidden = onHidden;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        listener.onAdLoaded(placementId);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        listener.onAdLoadFailed(placementId);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        listener.onAdShow(placementId);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        listener.onAdClicked(placementId);
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        listener.onAdRewarded(placementId);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        listener.onAdClosed(placementId);
        // Runs after onAdClosed, so the listener sees the close before any reload the hook starts.
        onHidden.run();
    }

    /**
     * Ignored: the listener hears nothing of a failed display, and onHidden does not run.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }
}
