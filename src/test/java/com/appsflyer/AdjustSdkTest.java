/*
 * Checks how AdjustSdk keeps attribution networks and reports user_status events, counted as exact
 * AppsFlyerLib log messages. A config set before any attribution reports nothing; once attribution
 * arrives the channel and the stuff rate are each reported once, and a channel saved by an earlier
 * run is reported on init.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;

import com.adjust.sdk.Adjust;
import com.appsflyer.adjust.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.RemoteConfigManager;
import app.util.AppUtils;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class AdjustSdkTest {
    private static long count(String event) {
        return TestHost.logs("AppsFlyerLib").stream().filter(event::equals).count();
    }

    @Test
    public void attributionIsSavedAndReportedOnce() {
        GameSdk.init(TestHost.app(), true);
        RemoteConfigManager.getInstance().setConfig("{\"scale\":30,\"stuffRate\":40}");
        assertEquals(0, count("user_status {StuffRate=40}"));

        Adjust.attributionArrived("Facebook");
        // Organic comes last: the network takes it, while the no-organic network keeps Facebook,
        // and SdkChannel is reported for Facebook only.
        Adjust.attributionArrived("Organic");
        RemoteConfigManager.getInstance().setConfig("{\"scale\":30,\"stuffRate\":40}");

        assertEquals("Organic", AdjustSdk.getAdjustNetwork());
        assertEquals("Facebook", AdjustSdk.getAdjustNoOrganicNetwork());
        assertEquals(1, count("user_status {SdkChannel=Facebook}"));
        assertEquals(1, count("user_status {StuffRate=40}"));
    }

    @Test
    public void laterStartReportsTheSavedChannel() {
        AppContextHolder.setContext(TestHost.app());
        AppUtils.putAndCommitKey(TestHost.app(), "KEY_ADJUST_NO_ORGANIC_NETWORK", "Tiktok");

        AdjustSdk.init(TestHost.app(), "token");

        assertEquals(1, count("user_status {SdkChannel=Tiktok}"));
    }
}
