/*
 * Singleton with one public method per engine event, each method sending its own name as the event
 * string. All of them go through send, which reads the bridge on every call. Events therefore
 * reach the engine as soon as its loader sets AppsFlyerPluginCore.bridge, and are dropped before
 * that.
 */
package com.appsflyer.plugin;

// Ad events for the engine: each sends its own name and the placement through the bridge
public class AdPluginBridge {
    private static final AdPluginBridge instance = new AdPluginBridge();

    public static AdPluginBridge getInstance() {
        return instance;
    }

    /**
     * The bridge is read fresh each time rather than cached, so a bridge set or replaced later is
     * picked up.
     */
    private void send(String eventName, String placementId) {
        EngineBridge bridge = AppsFlyerPluginCore.getInstance().bridge;
        if (bridge != null) {
            bridge.sendToEngine(eventName, placementId);
        }
    }

    public void onRewardedVideoAdPlayStart(String placementId) {
        send("onRewardedVideoAdPlayStart", placementId);
    }

    public void onRewardedVideoAdPlayClicked(String placementId) {
        send("onRewardedVideoAdPlayClicked", placementId);
    }

    public void onReward(String placementId) {
        send("onReward", placementId);
    }

    public void onRewardedVideoAdClosed(String placementId) {
        send("onRewardedVideoAdClosed", placementId);
    }

    public void onInterstitialAdShow(String placementId) {
        send("onInterstitialAdShow", placementId);
    }

    public void onInterstitialAdClicked(String placementId) {
        send("onInterstitialAdClicked", placementId);
    }

    public void onInterstitialAdClose(String placementId) {
        send("onInterstitialAdClose", placementId);
    }

    /**
     * For banners, the banner unit id fills the placement argument, as AppsFlyerBanner reports it.
     */
    public void onBannerShow(String bannerId) {
        send("onBannerShow", bannerId);
    }

    public void onBannerClicked(String bannerId) {
        send("onBannerClicked", bannerId);
    }

    public void onBannerClose(String bannerId) {
        send("onBannerClose", bannerId);
    }
}
