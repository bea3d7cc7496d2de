/*
 * Wraps a MaxAdView banner so that a caller's listener receives every ad callback, while
 * impressions and clicks are also sent to AdEventReporter with ad type "banner". The constructor
 * creates the view and installs one forwarding listener. Each callback checks mListener for null
 * when it fires, so setListener can be called later or never. addView places the banner in a
 * container at the given layout size, loadAd starts a request, and recycle detaches the view from
 * whatever parent holds it.
 */
package com.anythink;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class ATBannerViewWrapper {
    private MaxAdView mBannerView = null;
    private MaxAdViewAdListener mListener;

    public ATBannerViewWrapper(String unitId, Activity activity) {
        this.mBannerView = new MaxAdView(unitId, activity);
        // The forwarding listener is installed before any load. Callbacks that fire before
        // setListener is called are dropped, not queued.
        this.mBannerView.setListener(new MaxAdViewAdListener() {
            public void onAdExpanded(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdExpanded(ad);
                }
            }

            public void onAdCollapsed(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdCollapsed(ad);
                }
            }

            public void onAdLoaded(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdLoaded(ad);
                }
            }

            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (mListener != null) {
                    mListener.onAdLoadFailed(adUnitId, error);
                }
            }

            public void onAdDisplayed(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdDisplayed(ad);
                }
                // The report is sent after the caller's listener runs, so a listener that throws
                // skips this impression report.
                AdEventReporter.reportAdEvent("impression", "banner", ad);
            }

            public void onAdHidden(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdHidden(ad);
                }
            }

            public void onAdClicked(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdClicked(ad);
                }
                AdEventReporter.reportAdEvent("click", "banner", ad);
            }

            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (mListener != null) {
                    mListener.onAdDisplayFailed(ad, error);
                }
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    /**
     * The view must not already have a parent, because Android rejects adding a child that is
     * attached elsewhere. Call recycle before moving the banner to a new container.
     */
    public void addView(FrameLayout bannerContainer, int adWidth, int adHeight) {
        bannerContainer.addView(this.mBannerView, new FrameLayout.LayoutParams(adWidth, adHeight));
    }

    public void loadAd() {
        if (mBannerView != null) {
            mBannerView.loadAd();
        }
    }

    public void clean() {
    }

    public ViewParent getParent() {
        return this.mBannerView.getParent();
    }

    public View getView() {
        return this.mBannerView;
    }

    /**
     * Removal errors are swallowed, so recycle can be called repeatedly. After it succeeds,
     * getParent returns null.
     */
    public void recycle() {
        if (this.mBannerView != null) {
            try {
                if (this.mBannerView.getParent() != null) {
                    ((ViewGroup) this.mBannerView.getParent()).removeView(this.mBannerView);
                }
            } catch (Exception e) {
            }
        }
    }
}
