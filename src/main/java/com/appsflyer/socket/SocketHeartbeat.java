/*
 * Watches incoming traffic on the main looper. Every BILLING_MESSAGE stamps lastMessageTime. A
 * check every 10 s calls SocketClient.reconnect when a connected socket has been quiet for at
 * least SILENCE_MS. init starts the loop, which then reschedules itself with nothing here to stop
 * it.
 */
package com.appsflyer.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.event.BillingEventListener;
import app.event.EventBus;
import app.event.EventType;

// Reconnects a socket on which the server has been silent for 30 s
public class SocketHeartbeat implements BillingEventListener {
    private static final long CHECK_INTERVAL_MS = 10 * 1000L;
    private static final long SILENCE_MS = 30 * 1000L;
    private static final SocketHeartbeat instance = new SocketHeartbeat();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long lastMessageTime;
    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            // Only an open socket is judged, and while disconnected the retry policy drives
            // reconnection; with a check every 10 s, silence is acted on between 30 and 40 s after
            // the last frame.
            if (SocketClient.getInstance().isConnected() && SystemClock.elapsedRealtime() - lastMessageTime >= SILENCE_MS) {
                // Restarting the clock gives the next connection a full 30 s before it can be
                // judged silent, instead of being dropped at the very next check.
                lastMessageTime = SystemClock.elapsedRealtime();
                SocketClient.getInstance().reconnect();
            }
            mHandler.postDelayed(mCheck, CHECK_INTERVAL_MS);
        }
    };

    public static SocketHeartbeat getInstance() {
        return instance;
    }

    public void init() {
        // elapsedRealtime counts from boot, including sleep, so wall-clock changes do not affect
        // the silence test.
        lastMessageTime = SystemClock.elapsedRealtime();
        EventBus.getInstance().register(this, EventType.BILLING_MESSAGE);
        mHandler.postDelayed(mCheck, CHECK_INTERVAL_MS);
    }

    @Override
    public void onEvent(EventType type, Object data) {
        // Delivered on the main looper like the check, so both touch lastMessageTime from the same
        // thread.
        lastMessageTime = SystemClock.elapsedRealtime();
    }
}
