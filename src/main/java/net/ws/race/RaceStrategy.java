/*
 * Base for racing WebSocket connections to the manager's hosts, the subtype deciding how attempts
 * open. start makes one Attempt per host with a fresh record from the manager; finish tells the
 * manager once when every attempt has ended without a connection.
 */
package net.ws.race;

import java.util.Arrays;

// Connects to one of the manager's hosts; the hosts with the most weight are tried first
public abstract class RaceStrategy {

    static class Attempt {
        String url;
        SocketSession session;
        ConnectionWeightManager.WeightRecord record;
        int index;
        int openOrder;
    }

    protected final ConnectionWeightManager manager;
    Attempt[] attempts;
    boolean connected;
    Attempt winner;
    private boolean failed;

    RaceStrategy(ConnectionWeightManager manager) {
        this.manager = manager;
    }

    abstract String getName();

    public void start() {
        String[] hosts = manager.hosts.clone();
        // Heaviest first, on a copy so manager.hosts keeps its order: weights 0, 2, 1 give 2, 1,
        // 0, and the sort is stable, so ties stay as listed.
        Arrays.sort(hosts, (a, b) -> manager.totalWeight(b) - manager.totalWeight(a));
        attempts = new Attempt[hosts.length];
        for (int i = 0; i < hosts.length; i++) {
            Attempt attempt = new Attempt();
            attempt.url = hosts[i];
            attempt.record = manager.newRecord(hosts[i]);
            attempts[i] = attempt;
        }
    }

    // Reports the failure once, when nothing connected and every attempt has ended
    void finish() {
        if (connected || failed) {
            return;
        }
        for (Attempt attempt : attempts) {
            // Any slot or session missing, or a session not yet CLOSED, means the race is still
            // on.
            if (attempt == null || attempt.session == null || attempt.session.getState() != SocketSession.State.CLOSED) {
                return;
            }
        }
        failed = true;
        manager.onStrategyFailed(this);
    }
}
