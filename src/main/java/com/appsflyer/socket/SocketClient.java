/*
 * Owns the single server connection and its outgoing queue. init reads the host list and starts a
 * connection through ConnectionWeightManager, which answers with onConnected or onAllFailed. Sends
 * made without an open session are queued as JSON text and flushed on connect. Incoming text is
 * parsed to BillingMessage and posted on EventBus. Losing the current session clears it and asks
 * SocketRetryPolicy to schedule connect again, and a connect resets that backoff.
 */
package com.appsflyer.socket;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.GameSdk;
import com.appsflyer.adjust.AppContextHolder;

import net.ws.race.ConnectionWeightManager;
import net.ws.race.SocketSession;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBus;
import app.event.EventType;
import app.message.BillingMessage;
import app.util.AppUtils;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

// The WebSocket to the game's server, over the hosts of the meta-data socket_hosts
public class SocketClient extends WebSocketListener implements ConnectionWeightManager.ConnectionCallback {
    private static final String TAG = "appsflyer_SocketClient";
    private static final SocketClient instance = new SocketClient();

    /**
     * Frames waiting for an open session, in send order, guarded by the instance lock.
     */
    private final List<String> pending = new ArrayList<>();
    /**
     * Empty until init, so connect does nothing before init or when the meta-data is absent.
     */
    private String[] hosts = new String[0];
    private SocketSession session;
    /**
     * True from the start of an attempt until onConnected or onAllFailed, so no second attempt
     * starts meanwhile.
     */
    private boolean connecting;

    public static SocketClient getInstance() {
        return instance;
    }

    public void init() {
        String meta = AppUtils.getMetaData(AppContextHolder.getContext(), "socket_hosts");
        // Trims, then splits on commas with the spaces around them: " h1 , h2 " gives ["h1",
        // "h2"].
        hosts = TextUtils.isEmpty(meta) ? new String[0] : meta.trim().split("\\s*,\\s*");
        connect();
    }

    public synchronized boolean isConnected() {
        return session != null && session.getState() == SocketSession.State.OPEN;
    }

    public synchronized void connect() {
        // A held session, open or not, also blocks a new attempt; reconnect and onLost clear it
        // first.
        if (connecting || session != null || hosts.length == 0) {
            return;
        }
        connecting = true;
        ConnectionWeightManager.getInstance().connect(hosts, this);
    }

    // Drops the session; the retry policy connects again
    public synchronized void reconnect() {
        // The field is cleared before cancel, so a close or failure callback from the old socket
        // no longer matches session in onLost and schedules no second retry.
        SocketSession old = session;
        session = null;
        if (old != null) {
            old.cancel();
        }
        SocketRetryPolicy.getInstance().retry();
    }

    // Sends now, or once connected
    public synchronized void send(Object request) {
        BillingMessage msg = new BillingMessage();
        // The type is the request's simple class name, such as "BillingRequest", and the body is
        // the request's own JSON, so the frame is JSON holding a JSON string.
        msg.type = request.getClass().getSimpleName();
        msg.body = GameSdk.getGson().toJson(request);
        String text = GameSdk.getGson().toJson(msg);
        // isConnected is checked first, so session is non-null when send is reached; a false
        // return also queues the frame.
        if (!isConnected() || !session.send(text)) {
            pending.add(text);
        }
    }

    @Override
    public synchronized void onConnected(SocketSession connected, Response response) {
        connecting = false;
        session = connected;
        session.setListener(this);
        // The lock is held, so queued frames go out in their original order before any new send.
        for (String text : pending) {
            session.send(text);
        }
        pending.clear();
        // A working connection resets the backoff, so the next loss retries after 1 s again.
        SocketRetryPolicy.getInstance().reset();
    }

    @Override
    public synchronized void onAllFailed() {
        connecting = false;
        // Every host failed; the policy schedules connect after its current delay.
        SocketRetryPolicy.getInstance().retry();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        // Every frame, config included, is posted as BILLING_MESSAGE and handled on the main
        // looper; that same event also resets SocketHeartbeat's silence clock.
        EventBus.getInstance().post(EventType.BILLING_MESSAGE, GameSdk.getGson().fromJson(text, BillingMessage.class));
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        onLost(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        onLost(webSocket);
    }

    private synchronized void onLost(WebSocket webSocket) {
        // Callbacks from a socket that is no longer current, such as one dropped by reconnect, are
        // ignored.
        if (webSocket != session) {
            return;
        }
        Log.v(TAG, "connection lost");
        // connecting needs no change here, since onConnected already cleared it for this session.
        session = null;
        SocketRetryPolicy.getInstance().retry();
    }
}
