/*
 * Singleton for the banner ad. init adds a full-size FrameLayout to the given view and builds the
 * wrapper with the banner unit id. showBannerAd then adds the banner into that container at the
 * top or bottom and loads it. hideBannerAd calls recycle and reports a close. setAdListener must
 * come before init, because the listener is captured in the AdCallbacks built there, and show and
 * hide need init first.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.ATBannerViewWrapper;
import com.appsflyer.MediationSdk;

public class AppsFlyerBanner {
    private static final AppsFlyerBanner instance = new AppsFlyerBanner();
    private AdListener adListener;
    private ATBannerViewWrapper wrapper;
    private FrameLayout container;
    private String bannerId;

    public static AppsFlyerBanner getInstance() {
        return instance;
    }

    public AppsFlyerBanner setAdListener(AdListener listener) {
        adListener = listener;
        return this;
    }

    public void init(Activity activity, ViewGroup bannerView) {
        container = new FrameLayout(activity);
        bannerView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannerId = MediationSdk.getAdUnitId("banner");
        wrapper = new ATBannerViewWrapper(bannerId, activity);
        // The unit id doubles as the placement, and the hidden hook is empty, so nothing is
        // reloaded from here.
        wrapper.setListener(new AdCallbacks(adListener, bannerId, () -> { }));
    }

    // Type 0 stands at the bottom, any other at the top
    public void showBannerAd(int type) {
        // Called on every show, as in hideBannerAd, before the view is added to the container
        // again.
        wrapper.recycle();
        // The next line's cast holds because the view's parent is the FrameLayout container; type
        // 0 gives Gravity.BOTTOM, and 1 or -1 gives Gravity.TOP.
        wrapper.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) wrapper.getView().getLayoutParams()).gravity = type == 0 ? Gravity.BOTTOM : Gravity.TOP;
        wrapper.loadAd();
    }

    public void hideBannerAd() {
        wrapper.recycle();
        // The close goes to the listener from here, with the unit id as the placement.
        adListener.onAdClosed(bannerId);
    }
}
