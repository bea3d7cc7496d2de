/*
 * Routes the app's ad calls to three format singletons (rewarded, interstitial, banner) and
 * forwards their lifecycle callbacks to AdPluginBridge. init must run before the other calls: it
 * starts MediationSdk, then gives each format its listener before calling that format's own init.
 * Interstitial display passes two gates: a probability from AttributionState, then a minimum
 * interval from RemoteConfigManager measured against the interstitial's last show time. Closing a
 * rewarded video also touches that interstitial time.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.MediationSdk;
import com.appsflyer.plugin.AdPluginBridge;

import java.util.Date;

import app.config.AttributionState;
import app.config.RemoteConfigManager;
import app.util.AppUtils;
import decoder.StringDecoder;

public class AdManager {

    /**
     * Log tag for the skipped-interstitial messages, assigned once by the static block when the
     * class loads.
     */
    private static String TAG = "";
    static {
                TAG = StringDecoder.decode(new byte[] {}, "");
    }
    /**
     * Created eagerly at class load; the private constructor leaves getInstance as the only way to
     * obtain it.
     */
    private static final AdManager instance = new AdManager();
    private AdManager() {
    }
    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Starts the mediation SDK before any format, then sets up rewarded, interstitial and banner
     * in that order; only the banner format receives the container view.
     */
    public void init(Activity activity, ViewGroup bannerView) {
        MediationSdk.initSdk(activity);
        initRewardedAds(activity);
        initInterstitialAds(activity);
        initBannerAds(activity, bannerView);
    }

    public boolean hasRewardedVideo(String placementId) {
        return AppsFlyerRewarded.getInstance().hasRewardedVideo(placementId);
    }

    public void showRewardedVideo(String placementId) {
        AppsFlyerRewarded.getInstance().showRewardedVideo(placementId);
    }

    public boolean hasInterstitialAd(String placementId) {
        return AppsFlyerInterstitial.getInstance().hasInterstitialAd(placementId);
    }

    /**
     * The probability gate runs before the interval gate, and a failure in either logs and returns
     * without showing anything.
     */
    public void showInterstitialAd(String placementId) {
        // Only show when the configured probability hits
        if (!AppUtils.isHitProbability(AttributionState.getInstance().getStuffRate())) {
            Log.v(TAG,
                                StringDecoder.decode(new byte[] {}, ""));
            return;
        }
        // Respect the minimum interval (in seconds) since the last interstitial
        if (new Date().getTime() - AppsFlyerInterstitial.getInstance().getLastShowInterstitialTime() < RemoteConfigManager.getInstance().getScale() * 1000.0F) {
            Log.v(TAG,
                                StringDecoder.decode(new byte[] {}, ""));
            return;
        }
        // Reached only when both gates pass; readiness is not checked here, since
        // hasInterstitialAd is a separate call for the caller.
        AppsFlyerInterstitial.getInstance().showInterstitialAd(placementId);
    }

    public void showBannerAd(int type) {
        AppsFlyerBanner.getInstance().showBannerAd(type);
    }

    public void hideBannerAd() {
        AppsFlyerBanner.getInstance().hideBannerAd();
    }

    private void initRewardedAds(Activity activity) {
        // Rewarded events for show, click, reward and close go to the bridge; load success and
        // failure are ignored.
        AppsFlyerRewarded.getInstance().setAdListener(new AdListener() {
            @Override
            public void onAdShow(String placementId) {
                AdPluginBridge.getInstance().onRewardedVideoAdPlayStart(placementId);
            }
            @Override
            public void onAdLoaded(String placementId) {

            }
            @Override
            public void onAdLoadFailed(String placementId) {

            }
            @Override
            public void onAdClicked(String placementId) {
                AdPluginBridge.getInstance().onRewardedVideoAdPlayClicked(placementId);
            }
            @Override
            public void onAdRewarded(String placementId) {
                AdPluginBridge.getInstance().onReward(placementId);
            }
            @Override
            public void onAdClosed(String placementId) {
                AdPluginBridge.getInstance().onRewardedVideoAdClosed(placementId);
                // Calls updateShowAdTime on the interstitial singleton. This ties the interval
                // gate in showInterstitialAd to rewarded-video closes as well as to interstitial
                // shows.
                AppsFlyerInterstitial.getInstance().updateShowAdTime();
            }
        }).init(activity);
    }

    private  void  initInterstitialAds(Activity activity){
        // Only show, click and close reach the bridge; the load and reward callbacks do nothing
        // for interstitials.
        AppsFlyerInterstitial.getInstance().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(String placementId) {

            }
            @Override
            public void onAdLoadFailed(String placementId) {

            }
            @Override
            public void onAdShow(String placementId) {
                AdPluginBridge.getInstance().onInterstitialAdShow(placementId);
            }
            @Override
            public void onAdRewarded(String placementId) {

            }
            @Override
            public void onAdClicked(String placementId) {
                AdPluginBridge.getInstance().onInterstitialAdClicked(placementId);
            }
            @Override
            public void onAdClosed(String placementId) {
                AdPluginBridge.getInstance().onInterstitialAdClose(placementId);
            }
        }).init(activity);
    }

    private  void initBannerAds(Activity activity, ViewGroup bannerView) {
        // Banner callbacks report show, click and close under the banner id. Unlike the other
        // formats, this init also needs the ViewGroup passed to AdManager.init.
        AppsFlyerBanner.getInstance().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(String bannerId) {

            }
            @Override
            public void onAdLoadFailed(String bannerId) {

            }
            @Override
            public void onAdShow(String bannerId) {
                AdPluginBridge.getInstance().onBannerShow(bannerId);
            }
            @Override
            public void onAdRewarded(String bannerId) {

            }
            @Override
            public void onAdClicked(String bannerId) {
                AdPluginBridge.getInstance().onBannerClicked(bannerId);
            }
            @Override
            public void onAdClosed(String bannerId) {
                AdPluginBridge.getInstance().onBannerClose(bannerId);
            }
        }).init(activity, bannerView);
    }
}
