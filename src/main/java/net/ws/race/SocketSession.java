/*
 * Wraps one OkHttp WebSocket and moves its events to the main thread. deliver posts each callback
 * to the shared main Handler, where the CONNECTING, OPEN, CLOSED state is checked and moved before
 * the listener runs. The listener field is read when the post runs, so setListener also redirects
 * events already queued. Sends and close go straight to the inner socket; only callbacks and
 * cancel change the state.
 */
package net.ws.race;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

// One WebSocket to a host. Its callbacks reach the listener on the main looper, with this session as the socket
public class SocketSession implements WebSocket {

    public enum State {CONNECTING, OPEN, CLOSED}

    /**
     * Shared by every session, so all use one OkHttp dispatcher and connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WebSocket webSocket;
    /**
     * Volatile because cancel may write it on any thread while deliver writes it on the main
     * thread and getState reads it anywhere.
     */
    private volatile State state = State.CONNECTING;
    private volatile WebSocketListener listener;

    public SocketSession(String url, WebSocketListener sessionListener) {
        this.listener = sessionListener;
        this.webSocket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                deliver(State.OPEN, () -> listener.onOpen(SocketSession.this, response));
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                deliver(null, () -> listener.onMessage(SocketSession.this, text));
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Echoing the peer's close code completes the close handshake; OkHttp then calls
                // onClosed, which is what marks the session CLOSED.
                ws.close(code, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                deliver(State.CLOSED, () -> listener.onClosed(SocketSession.this, code, reason));
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, @Nullable Response response) {
                deliver(State.CLOSED, () -> listener.onFailure(SocketSession.this, t, response));
            }
        });
    }

    private void deliver(State next, Runnable callback) {
        // The check runs when the post is handled, not when OkHttp fired, so after a cancel a
        // queued onOpen or onMessage is dropped while onClosed and onFailure still arrive.
        MAIN.post(() -> {
            // A closed session reports nothing more but its end
            if (state == State.CLOSED && next != State.CLOSED) {
                return;
            }
            if (next != null) {
                state = next;
            }
            callback.run();
        });
    }

    public State getState() {
        return state;
    }

    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public Request request() {
        return webSocket.request();
    }

    @Override
    public long queueSize() {
        return webSocket.queueSize();
    }

    @Override
    public boolean send(String text) {
        return webSocket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        return webSocket.send(bytes);
    }

    @Override
    public boolean close(int code, @Nullable String reason) {
        return webSocket.close(code, reason);
    }

    @Override
    public void cancel() {
        // Set before cancelling so getState reads CLOSED at once and queued open or message events
        // are dropped.
        state = State.CLOSED;
        webSocket.cancel();
    }
}
