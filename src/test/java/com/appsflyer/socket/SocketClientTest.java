/*
 * Checks that SocketClient reconnects to a local GameServer after the server drops the socket and
 * again after the server stays silent, counting each connection as one request to the server.
 */
package com.appsflyer.socket;

import static org.junit.Assert.assertEquals;

import com.appsflyer.adjust.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.EventBus;
import gameserver.GameServer;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
    @Test
    public void connectsAgainAfterTheServerDropsItOrFallsSilent() throws Exception {
        GameServer server = new GameServer(0, 0, "[]", "[]");
        TestHost.putMetaData("socket_hosts", server.start());
        AppContextHolder.setContext(TestHost.app());
        EventBus.getInstance().init();
        SocketClient client = SocketClient.getInstance();
        client.init();
        TestHost.waitFor(client::isConnected);

        server.drop();
        TestHost.waitFor(() -> !client.isConnected());
        // The retry waits on the main looper, and 1000 ms of looper time is enough for it to run.
        TestHost.advance(1000);
        TestHost.waitFor(client::isConnected);

        assertEquals(2, server.getRequestCount());

        // A socket on which the server stays silent for 30 s is dropped and connected again
        SocketHeartbeat.getInstance().init();
        // 31 s passes the 30 s silence limit; the third request is the new connection.
        TestHost.advance(31000);
        TestHost.waitFor(() -> server.getRequestCount() == 3 && client.isConnected());
        server.shutdown();
    }
}
