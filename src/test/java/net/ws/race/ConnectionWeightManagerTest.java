/*
 * Checks how ConnectionWeightManager races hosts and weighs them, with a live local GameServer and
 * closed ports. A win adds one weight to the winner only, that weight outlives the manager object,
 * and when every host is dead onAllFailed comes exactly once.
 */
package net.ws.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.adjust.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;
import okhttp3.Response;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ConnectionWeightManagerTest {
    private final List<SocketSession> connected = new ArrayList<>();
    private int allFailed;
    /**
     * Keeps each connected session in order and counts all-failed reports, so tests can wait on
     * either.
     */
    private final ConnectionWeightManager.ConnectionCallback callback = new ConnectionWeightManager.ConnectionCallback() {
        @Override
        public void onConnected(SocketSession session, Response response) {
            connected.add(session);
        }

        @Override
        public void onAllFailed() {
            allFailed++;
        }
    };

    /**
     * Compared by port since every host is on 127.0.0.1.
     */
    private static int port(String url) {
        return URI.create(url).getPort();
    }

    @Before
    public void setUp() {
        AppContextHolder.setContext(TestHost.app());
    }

    @Test
    public void liveHostWinsTheRaceAndItsWeightIsKept() throws Exception {
        GameServer server = new GameServer(0, 0, "[]", "[]");
        String live = server.start();
        String dead = TestHost.deadHost();
        ConnectionWeightManager manager = new ConnectionWeightManager();

        // The dead host is listed first, yet the live one must win.
        manager.connect(new String[]{dead, live}, callback);
        TestHost.waitFor(() -> connected.size() == 1);

        assertEquals(port(live), connected.get(0).request().url().port());
        assertEquals(1, manager.totalWeight(live));
        assertEquals(0, manager.totalWeight(dead));
        // A new manager reads the same weight, so it is kept beyond the instance; setUp gives
        // AppContextHolder the application for this.
        assertEquals(1, new ConnectionWeightManager().totalWeight(live));

        // Within the reset interval the hosts are started one after another, the heavier first: its win adds no weight
        connected.get(0).cancel();
        manager.connect(new String[]{dead, live}, callback);
        TestHost.waitFor(() -> connected.size() == 2);
        assertEquals(port(live), connected.get(1).request().url().port());
        assertEquals(1, manager.totalWeight(live));
        assertEquals(0, allFailed);
        server.shutdown();
    }

    @Test
    public void everyHostDeadFailsOnce() throws Exception {
        ConnectionWeightManager manager = new ConnectionWeightManager();

        manager.connect(new String[]{TestHost.deadHost(), TestHost.deadHost()}, callback);
        TestHost.waitFor(() -> allFailed == 1);
        Thread.sleep(200);
        // Late failures and any delayed retries get real and looper time here, and allFailed must
        // still be 1.
        TestHost.advance(5000);

        assertEquals(1, allFailed);
        assertTrue(connected.isEmpty());
    }
}
