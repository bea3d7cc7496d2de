/*
 * Keeps a per-host history of integer weights, stored as a JSON object in app storage, and chooses
 * which race strategy runs for each connect request. The constructor loads the stored history.
 * newRecord hands out zero-weight records and trims each host's list. Strategies set weights on
 * those records and then call saveWeights, and totalWeight sums a host's history. connect replaces
 * currentStrategy and starts it, and the strategy reports back through onStrategyConnected or
 * onStrategyFailed; reports from any strategy other than the current one are dropped, so a
 * superseded race cannot reach the callback.
 */
package net.ws.race;

import androidx.collection.ArrayMap;

import com.appsflyer.LogTools;
import okhttp3.Response;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.appsflyer.adjust.AppContextHolder;
import decoder.StringDecoder;

public class ConnectionWeightManager {

    private static final int MAX_HISTORY = 10;
    /**
     * 300 * 1000 = 300000 ms, five minutes; once more time than this has passed since
     * lastResetTime, connect runs a parallel race again.
     */
    private static final long RESET_INTERVAL_MS = 300 * 1000L;

    /**
     * The strategy most recently started by connect; its identity is what the two report methods
     * check.
     */
    private RaceStrategy currentStrategy;
    private long lastResetTime = 0;

    /**
     * Makes the first connect on this instance always race in parallel, whatever the time since
     * construction.
     */
    private boolean firstRun = true;

    /**
     * A mutable weight slot. newRecord stores the same object it returns, so a strategy's
     * setWeight changes what totalWeight and saveWeights see without re-inserting anything.
     */
    public static class WeightRecord {
        public int weight;

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

    /**
     * Sums a host's stored weights, skipping null entries, and returns 0 for an unknown host or a
     * null list; records weighted 2, 0 and 5 give 7.
     */
    public int totalWeight(String host) {
        if (!weightsByHost.containsKey(host)) {
            return 0;
        }
        List<WeightRecord> recordList = weightsByHost.get(host);
        if (recordList == null)
            return 0;
        int totalWeight = 0;
        for (WeightRecord weightRecord : recordList) {
            if (weightRecord == null) {
                continue;
            }
            totalWeight += weightRecord.weight;
        }
        return totalWeight;
    }

    private static ConnectionWeightManager instance;

    /**
     * Creates the instance lazily on the first call and returns that same instance on every later
     * call.
     */
    public static ConnectionWeightManager getInstance() {
        if (instance == null) {
            instance = new ConnectionWeightManager();
        }
        return instance;
    }

    protected ConnectionWeightManager() {
        // Starts the five-minute window at creation, so a connect soon after the first run races
        // staggered.
        lastResetTime = System.currentTimeMillis();
        loadWeights();
    }

    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Parses the stored string as an object mapping each host to an array of ints, one record per
     * element in stored order; optInt turns non-numeric elements into 0. On a parse error the
     * exception is printed and hosts read so far stay loaded.
     */
    private void loadWeights() {
        String savedWeights = AppUtils.getByKey(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
        try {
            JSONObject j = new JSONObject(savedWeights);
            Iterator<String> iterator = j.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                List<WeightRecord> weights = new LinkedList<>();
                // The list is registered before it is filled, so a host whose value is not an
                // array still gets an empty list.
                weightsByHost.put(key, weights);
                JSONArray array = j.optJSONArray(key);

                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        WeightRecord weightRecord = new WeightRecord();
                        weightRecord.weight = array.optInt(i, 0);
                        weights.add(weightRecord);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole map as host to weight array, oldest first, in the same shape loadWeights
     * reads, and commits it under the same key expression.
     */
    public void saveWeights() {
        try {
            JSONObject j = new JSONObject();
            for (Map.Entry<String, List<WeightRecord>> entry : weightsByHost.entrySet()) {
                String key = entry.getKey();
                JSONArray array = new JSONArray();
                for (WeightRecord weightRecord : entry.getValue()) {
                    array.put(weightRecord.weight);
                }
                j.put(key, array);
            }


            AppUtils.putAndCommitKey(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), j.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private final Map<String, List<WeightRecord>> weightsByHost = new ArrayMap<>();

    /**
     * Creates the host's list on first use and appends a record whose weight stays 0 until set.
     * The eleventh record for a host removes index 0, leaving ten.
     */
    WeightRecord newRecord(String host) {
        WeightRecord weightRecord = new WeightRecord();
        List<WeightRecord> weights;
        if (!weightsByHost.containsKey(host)) {
            weights = new LinkedList<>();
            weightsByHost.put(host, weights);
        } else {
            weights = weightsByHost.get(host);
        }
        weights.add(weightRecord);
        // Keep only the most recent records per host
        if (weights.size() > MAX_HISTORY) {
            weights.remove(0);
        }
        return weightRecord;
    }

    private ConnectionCallback callback;
    /**
     * Replaced on every connect, together with callback.
     */
    String[] hosts;

    public void init() {
    }

    public void connect(String[] hosts, ConnectionCallback callback) {
        this.callback = callback;
        this.hosts = hosts;

        // Race all hosts at once on the first run or after the reset interval, otherwise stagger them
        if (firstRun) {
            firstRun = false;
            currentStrategy = new ParallelRaceStrategy(this);
        } else {
            // The comparison is strict: at exactly 300000 ms the race is still staggered, and one
            // ms later it is parallel and lastResetTime moves to now.
            if (System.currentTimeMillis() - lastResetTime > RESET_INTERVAL_MS) {
                currentStrategy = new ParallelRaceStrategy(this);
                lastResetTime = System.currentTimeMillis();
            } else {
                currentStrategy = new StaggeredRaceStrategy(this);
            }
        }

        // currentStrategy is assigned before start, so any report the new strategy makes already
        // passes the identity check.
        currentStrategy.start();
    }

    public interface ConnectionCallback {
        void onConnected(SocketSession session, Response response);

        void onAllFailed();
    }

    /**
     * Both strategies set winner before calling this, so the log line can read the winner's url.
     */
    public void onStrategyConnected(RaceStrategy raceStrategy, SocketSession session, Response response) {
        if (currentStrategy != raceStrategy) {
            return;
        }
        LogTools.d(TAG, raceStrategy.getName() + StringDecoder.decode(new byte[]{}, "") + raceStrategy.winner.url);
        if (callback != null) {
            callback.onConnected(session, response);
        }
    }

    public void onStrategyFailed(RaceStrategy raceStrategy) {
        if (currentStrategy != raceStrategy) {
            return;
        }
        if (callback != null) {
            callback.onAllFailed();
        }
    }
}
