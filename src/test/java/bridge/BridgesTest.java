/*
 * Checks how SDK events reach a game engine through each bridge, reading what the engine side
 * logged under its tag. Unity gets nothing until gameInitSuccess is true; Cocos scripts run only
 * once a Cocos2dxActivity gives a GL thread; billing replies from a local GameServer reach Unity
 * as JSON.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.appsflyer.GameSdk;
import com.appsflyer.SdkBootstrapper;
import com.appsflyer.plugin.AdPluginBridge;
import com.appsflyer.plugin.AppsFlyerPluginCore;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import bridge.cocos.AppsFlyerCocosBridge;
import bridge.unity.AppsFlyerUnityBridge;
import gameserver.GameServer;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    /**
     * One in-app product and, below, one subscription, each with a price and an originalPrice,
     * which the server is given to answer with.
     */
    private static final String IAP = "[{\"id\":\"gems_100\",\"type\":\"inapp\",\"price\":\"$0.99\",\"originalPrice\":\"$1.99\"}]";
    private static final String SUBS = "[{\"id\":\"vip_month\",\"type\":\"subs\",\"price\":\"$4.99\",\"originalPrice\":\"$9.99\"}]";

    @Test
    public void unityGetsEventsOnlyOnceTheEngineIsUp() {
        AppsFlyerPluginCore.getInstance().bridge = new AppsFlyerUnityBridge();
        // With the flag false the same reward must leave no UnityPlayer log at all.
        AppsFlyerPluginCore.getInstance().gameInitSuccess = false;
        AdPluginBridge.getInstance().onReward("level_end");
        assertTrue(TestHost.logs("UnityPlayer").isEmpty());

        AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
        AdPluginBridge.getInstance().onReward("level_end");
        assertEquals(Arrays.asList(".onReward(level_end)"), TestHost.logs("UnityPlayer"));
    }

    @Test
    public void cocosRunsScriptsOnItsGlThreadOnly() throws Exception {
        SdkBootstrapper.init(TestHost.app());
        AppsFlyerPluginCore.getInstance().bridge = new AppsFlyerCocosBridge();
        AppsFlyerPluginCore.getInstance().gameInitSuccess = true;

        Robolectric.buildActivity(Activity.class).setup();
        AdPluginBridge.getInstance().onReward("level_end");
        // A plain Activity gives Cocos no GL thread; the pause lets any stray background delivery
        // log before the check.
        Thread.sleep(200);
        assertTrue(TestHost.logs("Cocos2dxJavascriptJavaBridge").isEmpty());

        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        AdPluginBridge.getInstance().onReward("level_end");
        // waitFor pumps the main looper until the one script call is logged; its GLThread prefix
        // shows which thread ran it.
        TestHost.waitFor(() -> TestHost.logs("Cocos2dxJavascriptJavaBridge").size() == 1);
        assertTrue(TestHost.logs("Cocos2dxJavascriptJavaBridge").get(0).startsWith("GLThread: "));
    }

    @Test
    public void billingRepliesReachUnityAsJson() throws Exception {
        GameServer server = new GameServer(30, 50, IAP, SUBS);
        // start returns the server's address, and the socket_hosts meta-data is where the SDK
        // finds its hosts on init.
        TestHost.putMetaData("socket_hosts", server.start());
        AppsFlyerPluginCore.getInstance().bridge = new AppsFlyerUnityBridge();
        AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
        GameSdk.init(TestHost.app(), true);

        // Four Unity calls are expected; each item travels as a JSON string inside a JSON array,
        // hence the doubled escaping in the expected text.
        TestHost.waitFor(() -> TestHost.logs("UnityPlayer").size() == 4);
        // The keys of each item are hidden and so all empty: the last field written stands
        assertEquals(Arrays.asList(".([\"{\\\"\\\":\\\"$1.99\\\"}\"])", ".([])", ".([\"{\\\"\\\":\\\"$9.99\\\"}\"])", ".([])"),
                TestHost.logs("UnityPlayer"));
        server.shutdown();
    }
}
