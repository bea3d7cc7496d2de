/*
 * Backoff scheduler for SocketClient. retry posts one delayed connect on the main looper and grows
 * the delay with each call. reset, called after a successful connect, zeroes the count and cancels
 * any pending connect.
 */
package com.appsflyer.socket;

import android.os.Handler;
import android.os.Looper;

// Connects again after 1 s, 2 s, 4 s ... up to 60 s
public class SocketRetryPolicy {
    private static final long MAX_DELAY_MS = 60 * 1000L;
    private static final SocketRetryPolicy instance = new SocketRetryPolicy();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mConnect = new Runnable() {
        @Override
        public void run() {
            SocketClient.getInstance().connect();
        }
    };
    private int retryCount;

    public static SocketRetryPolicy getInstance() {
        return instance;
    }

    public void init() {
        reset();
    }

    public synchronized void retry() {
        // The shift is capped at 6, so delays run 1, 2, 4, 8, 16 and 32 s, then 64 s clamped to 60
        // s; the cap also keeps the shift from overflowing as retryCount grows.
        long delay = Math.min(1000L << Math.min(retryCount, 6), MAX_DELAY_MS);
        retryCount++;
        // Removing first keeps at most one connect pending, so retries from several losses do not
        // stack, and the latest call sets the delay.
        mHandler.removeCallbacks(mConnect);
        mHandler.postDelayed(mConnect, delay);
    }

    public synchronized void reset() {
        retryCount = 0;
        // Also drops a connect scheduled before the success.
        mHandler.removeCallbacks(mConnect);
    }
}
