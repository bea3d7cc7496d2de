// Stand-in for the game's server: a WebSocket server on 127.0.0.1. A ConfigRequest gets the time (its type is the
// hidden time type, so empty) and the ad config; a BillingRequest gets the catalog it was given and, unpaid, no
// unconsumed items and no subscriptions
package gameserver;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class GameServer extends WebSocketListener {
    private static final String TAG = "GameServer";

    private final MockWebServer server = new MockWebServer();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final String iapItems;
    private final String subItems;
    private final String config;
    public volatile int lastTimeSent;

    // iapItems and subItems are JSON arrays of {"id", "type", "price", "originalPrice"}
    public GameServer(int scale, int stuffRate, String iapItems, String subItems) throws JSONException {
        this.iapItems = iapItems;
        this.subItems = subItems;
        this.config = new JSONObject().put("scale", scale).put("stuffRate", stuffRate).toString();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(GameServer.this);
            }
        });
    }

    // Returns the URL to put in the meta-data socket_hosts
    public String start() throws IOException {
        server.start(InetAddress.getLoopbackAddress(), 0);
        return "ws://" + server.getHostName() + ":" + server.getPort() + "/";
    }

    public int getRequestCount() {
        return server.getRequestCount();
    }

    // The server goes away from every client
    public void drop() {
        for (WebSocket socket : sockets) {
            socket.close(1001, "going away");
        }
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        sockets.add(webSocket);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        sockets.remove(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        sockets.remove(webSocket);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.i(TAG, "received " + text);
        try {
            String type = new JSONObject(text).getString("type");
            if (type.equals("ConfigRequest")) {
                lastTimeSent = (int) (System.currentTimeMillis() / 1000);
                send(webSocket, "", new JSONObject().put("data", new JSONObject().put("time", lastTimeSent)).toString());
                send(webSocket, "config", config);
            } else if (type.equals("BillingRequest")) {
                send(webSocket, "iap_items", iapItems);
                send(webSocket, "iap_unconsumed", "[]");
                send(webSocket, "sub_items", subItems);
                send(webSocket, "subscriptions", "[]");
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad frame " + text, e);
        }
    }

    private void send(WebSocket webSocket, String type, String body) throws JSONException {
        webSocket.send(new JSONObject().put("type", type).put("body", body).toString());
    }
}
