/*
 * Opens attempts one after another on the main thread, waiting a growing delay before each next
 * one, and ends the race at the first session to open. That first onOpen stops further scheduling,
 * cancels and clears every other attempt, weights the winner by its start position, saves, and
 * reports to the manager. Closes and failures defer to the base finish.
 */
package net.ws.race;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import decoder.StringDecoder;

public class StaggeredRaceStrategy extends RaceStrategy {

    /**
     * Main-looper handler: every scheduled step runs on the main thread, and onOpen cancels the
     * pending next step through it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    StaggeredRaceStrategy(ConnectionWeightManager connectionWeightManager) {
        super(connectionWeightManager);
    }

    WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // Only the first open acts; rivals are cancelled here, and any later open is ignored.
            if (!connected) {
                connected = true;
                mHandler.removeCallbacks(mRunnable);
                for (int i = 0; i < attempts.length; i++) {
                    Attempt attempt = attempts[i];
                    if (attempt == null) {
                        continue;
                    }
                    if (attempt.session == null) {
                        continue;
                    }
                    if (attempt.session == webSocket) {
                        winner = attempt;
                        // A later-started winner earns a higher weight
                        if (attempt.index != 0) {
                            // Attempt 1 gets 1*3-1 = 2 and attempt 2 gets 5; attempt 0 keeps its
                            // existing weight.
                            attempt.record.setWeight(attempt.index * 3 - 1);
                        }
                    } else {
                        attempt.session.cancel();
                        // Cleared slots are skipped by the null check above.
                        attempts[i] = null;
                    }
                }
                manager.saveWeights();
                manager.onStrategyConnected(StaggeredRaceStrategy.this, (SocketSession) webSocket, response);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            finish();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            finish();
        }
    };

    @Override
    String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Index of the next attempt to open; only mRunnable advances it.
     */
    private int attemptIndex = 0;

    @Override
    public void start() {
        super.start();
        // The first step runs synchronously, so attempt 0 opens without delay.
        mRunnable.run();
    }

    // Opens one attempt per run and schedules the next with a growing delay
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops when every attempt has started, or at once when attempts is empty.
            if (attemptIndex > attempts.length - 1) {
                return;
            }
            Attempt attempt = attempts[attemptIndex];
            attempt.index = attemptIndex;
            attempt.session = new SocketSession(attempt.url, listener);

            // The last attempt is open, so nothing further is scheduled.
            if (attemptIndex >= attempts.length - 1) {
                return;
            }
            attemptIndex += 1;
            // After attempt 0 at 0 s, attemptIndex becomes 1 and the delay is 2000 ms; then 3000
            // ms, so attempt 2 opens at 5 s.
            mHandler.postDelayed(mRunnable, (attemptIndex + 1) * 1000);
        }
    };
}
