/*
 * Runs a game's host side against a local GameServer: inits the SDK, sets up an activity with the
 * Unity bridge and an ad container, shows a rewarded video and a banner, delivers an attribution
 * and waits one heartbeat, then prints what Unity, AppsFlyer and Adjust received and the server
 * time.
 */
package example;

import android.app.Activity;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.appsflyer.GameSdk;
import com.appsflyer.ad.AdManager;
import com.appsflyer.plugin.AppsFlyerPluginCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import account.HeartbeatTimer;
import bridge.unity.AppsFlyerUnityBridge;
import gameserver.GameServer;
import testing.TestHost;

// The host's part of a game, with Robolectric as the host: mvn -B -q test -Dtest=GameExample
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() throws Exception {
        // Sends every Android log line to standard output as it is written, so the run shows the
        // SDK's whole trail.
        ShadowLog.stream = System.out;
        GameServer server = new GameServer(30, 50,
                "[{\"id\":\"gems_100\",\"type\":\"inapp\",\"price\":\"$0.99\",\"originalPrice\":\"$1.99\"}]", "[]");
        TestHost.putMetaData("socket_hosts", server.start());

        // The game's Application
        GameSdk.init(TestHost.app(), true);

        // The game's activity and its engine
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppsFlyerPluginCore.getInstance().bridge = new AppsFlyerUnityBridge();
        // Set before any ad is shown, since the bridge holds back engine events until
        // gameInitSuccess is true.
        AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
        FrameLayout container = new FrameLayout(activity);
        // The container must be in the activity's views so the banner has a parent, which its
        // loadAd needs before it reports a display.
        activity.setContentView(container);
        AdManager.getInstance().init(activity, container);
        AdManager.getInstance().showRewardedVideo("level_end");
        AdManager.getInstance().showBannerAd(0);

        // Adjust's server attributes the install
        Adjust.attributionArrived("Facebook");

        // Zeroing the time means a non-zero value proves a reply arrived in this interval.
        HeartbeatTimer.getInstance().setTime(0);
        TestHost.advance(HeartbeatTimer.INTERVAL_MS);
        TestHost.waitFor(() -> HeartbeatTimer.getInstance().getTime() != 0);

        System.out.println("Unity got: " + TestHost.logs("UnityPlayer"));
        System.out.println("AppsFlyer got: " + TestHost.logs("AppsFlyerLib"));
        System.out.println("Adjust got: " + TestHost.logs("Adjust"));
        System.out.println("Server time: " + HeartbeatTimer.getInstance().getTime() + " ms");
        server.shutdown();
    }
}
