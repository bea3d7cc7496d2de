/*
 * Races all attempts at once. start opens one SocketSession per attempt, and all of them share one
 * listener. The first session to open becomes the winner and is reported to the manager at once.
 * Every open is numbered in order, and when the race settles, finishIfReady turns those numbers
 * into weights, cancels all sessions but the winner, and saves. Closes and failures re-check
 * settlement before calling the base finish.
 */
package net.ws.race;

import androidx.annotation.Nullable;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import decoder.StringDecoder;

public class ParallelRaceStrategy extends RaceStrategy {

    /**
     * Once set, finishIfReady returns at once, so weights are set and rivals cancelled a single
     * time.
     */
    private boolean finished;
    private int openCount;
    /**
     * Source of openOrder: the first opener gets 1, the next 2, and so on; an openOrder of 0 means
     * the attempt never opened.
     */
    private int openSequence = 0;

    @Override
    String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    ParallelRaceStrategy(ConnectionWeightManager manager) {
        super(manager);
    }

    WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // Finds the attempt whose session is the opened socket. Later openers are still
            // counted and numbered but cannot replace the winner.
            for (int i = 0; i < attempts.length; i++) {
                Attempt attempt = attempts[i];
                if (attempt != null && attempt.session != null) {
                    if (attempt.session == webSocket) {
                        openCount += 1;
                        attempt.openOrder = ++openSequence;
                        if (!connected) {
                            connected = true;
                            winner = attempt;
                            manager.onStrategyConnected(ParallelRaceStrategy.this, (SocketSession) webSocket, response);
                        }
                    }
                }
            }

            finishIfReady();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // A closed or failed session changes the open and connecting counts, so settlement may
            // now be due.
            finishIfReady();
            finish();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            finishIfReady();
            finish();
        }
    };

    private void finishIfReady() {
        if (finished) {
            return;
        }

        int stillOpen = 0;
        boolean connecting = false;

        for (Attempt attempt : attempts) {
            if (attempt.session.getState() == SocketSession.State.OPEN) {
                stillOpen += 1;
            }
            connecting |= attempt.session.getState() == SocketSession.State.CONNECTING;
        }

        // Settle once at most one session is still open after a winner was found, or none is open or connecting
        if (connected && stillOpen <= 1 || stillOpen == 0 && !connecting) {
            finished = true;
            for (Attempt attempt : attempts) {
                // Earlier openers get a higher weight; the winner's rivals are cancelled
                if (attempt.openOrder != 0 && attempt.openOrder != this.attempts.length) {
                    // With 3 attempts and openCount 2, the first opener gets 6-1-2-1 = 2 and the
                    // second 1; with all three open they get 1 and 0. The last possible opener and
                    // attempts that never opened keep their weights.
                    attempt.record.setWeight(2 * attempts.length - attempt.openOrder - openCount - 1);
                }
                if (attempt != winner) {
                    attempt.session.cancel();
                }
            }
            // Runs after all weights are set, so one save covers the whole race.
            manager.saveWeights();
        }
    }

    @Override
    public void start() {
        super.start();
        for (Attempt attempt : attempts) {
            attempt.session = new SocketSession(attempt.url, listener);
        }
    }
}
