// Stand-in for AppLovin MAX's full-screen ads: loadAd fills at once; showAd on a filled ad shows and hides it
package com.applovin.mediation.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    private final MaxAd ad;
    private boolean ready;
    MaxAdListener listener;

    FullscreenAd(String adUnitId) {
        ad = () -> adUnitId;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Fills synchronously and never fails; MAX loads over the network and calls back later.
     */
    public void loadAd() {
        Log.i("MaxAd", "load " + ad.getAdUnitId());
        ready = true;
        listener.onAdLoaded(ad);
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        Log.i("MaxAd", "show " + ad.getAdUnitId() + " at " + placement);
        if (!ready) {
            listener.onAdDisplayFailed(ad, new MaxError() {
            });
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        onShown(ad);
        listener.onAdHidden(ad);
    }

    void onShown(MaxAd ad) {
    }
}
