/*
 * Checks AdManager's rewarded, interstitial and banner flows, recording each event it sends to the
 * engine as name:data. setUp swaps in a recording EngineBridge and inits the manager with a fresh
 * activity and container, so each test starts with an empty record and loaded ads.
 */
package com.appsflyer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.adjust.AppContextHolder;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.EngineBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.RemoteConfigManager;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final List<String> engine = new ArrayList<>();
    private FrameLayout container;

    @Before
    public void setUp() {
        AppContextHolder.setContext(TestHost.app());
        // Overriding sendToEngine keeps events in the list instead of sending them to Unity or
        // Cocos.
        AppsFlyerPluginCore.getInstance().bridge = new EngineBridge() {
            @Override
            protected void sendToEngine(String eventName, String eventData) {
                engine.add(eventName + ":" + eventData);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        AdManager.getInstance().init(activity, container);
    }

    @Test
    public void rewardedAdReachesTheEngineAndIsReported() {
        // True right after init because the ad fills inside loadAd itself.
        assertTrue(AdManager.getInstance().hasRewardedVideo("level_end"));
        AdManager.getInstance().showRewardedVideo("level_end");

        // FullscreenAd shows and hides within one showAd call, so all three events are listed, in
        // this order, by the time it returns.
        assertEquals(Arrays.asList("onRewardedVideoAdPlayStart:level_end", "onReward:level_end",
                "onRewardedVideoAdClosed:level_end"), engine);
        assertTrue(TestHost.logs("AppsFlyerLib").stream().anyMatch(m -> m.startsWith("ad_impression") && m.contains("format=video")));
        // Ready again after the close, so a new rewarded ad was loaded once the old one was
        // hidden.
        assertTrue(AdManager.getInstance().hasRewardedVideo("level_end"));
    }

    @Test
    public void interstitialFollowsTheStuffRateAndTheScale() {
        RemoteConfigManager.getInstance().setConfig("{\"scale\":60,\"stuffRate\":0}");
        AdManager.getInstance().showInterstitialAd("pause");
        assertTrue(engine.isEmpty());

        RemoteConfigManager.getInstance().setConfig("{\"scale\":0,\"stuffRate\":100}");
        AdManager.getInstance().showInterstitialAd("pause");
        RemoteConfigManager.getInstance().setConfig("{\"scale\":60,\"stuffRate\":100}");
        AdManager.getInstance().showInterstitialAd("pause");
        // Only the last setting, scale 60 with stuffRate 100, shows an ad: 60 with 0 and 0 with
        // 100 add nothing, or the list would hold more than this one pair.
        assertEquals(Arrays.asList("onInterstitialAdShow:pause", "onInterstitialAdClose:pause"), engine);
    }

    @Test
    public void bannerIsShownClickedAndHidden() {
        AdManager.getInstance().showBannerAd(0);
        // The banner sits in a wrapper that is the container's first child; argument 0 puts it at
        // the bottom.
        View banner = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // A click on the view is the ad's click, which the manager passes on as onBannerClicked.
        banner.performClick();
        AdManager.getInstance().hideBannerAd();

        assertNull(banner.getParent());
        assertEquals(Arrays.asList("onBannerShow:null", "onBannerClicked:null", "onBannerClose:null"), engine);
    }
}
