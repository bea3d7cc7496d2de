/*
 * Starts a local game server, points the SDK at it through socket_hosts meta-data, and checks that
 * one heartbeat interval later the timer holds the server's last sent time in milliseconds.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.HeartbeatTimer;
import gameserver.GameServer;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    @Test
    public void initConnectsAndTakesTheServersTime() throws Exception {
        GameServer server = new GameServer(30, 50, "[]", "[]");
        TestHost.putMetaData("socket_hosts", server.start());
        GameSdk.init(TestHost.app(), true);
        // Zeroing first means a non-zero time proves a reply arrived after init.
        HeartbeatTimer.getInstance().setTime(0);

        TestHost.advance(HeartbeatTimer.INTERVAL_MS);
        TestHost.waitFor(() -> HeartbeatTimer.getInstance().getTime() != 0);

        assertEquals(server.lastTimeSent * 1000L, HeartbeatTimer.getInstance().getTime());
        server.shutdown();
    }
}
