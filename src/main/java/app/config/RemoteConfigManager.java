/*
 * Keeps the parsed server ad config in plain fields, filled by setConfig from the billing
 * handler's config frame and read through the getters.
 */
package app.config;

import org.json.JSONException;
import org.json.JSONObject;

// The server's ad config: {"scale": seconds between interstitials, "stuffRate": percent}
public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();
    private boolean hasConfig;
    private int scale;
    private int stuffRate;

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    public void setConfig(String json) {
        try {
            JSONObject config = new JSONObject(json);
            // optInt yields 0 for a missing or unconvertible key, so {"scale":30} leaves stuffRate
            // at 0 while still counting as a config.
            scale = config.optInt("scale");
            stuffRate = config.optInt("stuffRate");
            // Set only after both reads; a malformed body throws from the constructor first,
            // leaving the previous values and the flag as they were.
            hasConfig = true;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Reached only on a successful parse, so AttributionState gets its chance to report once a
        // config exists.
        AttributionState.getInstance().notifyStuffIfReady();
    }

    public boolean hasConfig() {
        return hasConfig;
    }

    public int getScale() {
        return scale;
    }

    public int getStuffRate() {
        return stuffRate;
    }
}
