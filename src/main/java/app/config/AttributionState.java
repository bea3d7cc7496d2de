/*
 * Sends the config's stuffRate once as a user_status event, guarded by a flag so that only the
 * first call finding both conditions met reports it.
 */
package app.config;

import android.text.TextUtils;

import com.appsflyer.AdjustSdk;
import com.appsflyer.events.Events;

public class AttributionState {
    private static final AttributionState instance = new AttributionState();
    private boolean stuffNotified;

    public static AttributionState getInstance() {
        return instance;
    }

    public int getStuffRate() {
        return RemoteConfigManager.getInstance().getStuffRate();
    }

    // Reports the stuff rate once, when both the attribution and the server's config are known
    public synchronized void notifyStuffIfReady() {
        // RemoteConfigManager.setConfig calls this after storing a config; an empty network name
        // or a missing config leaves the flag unset for a later call.
        if (stuffNotified || TextUtils.isEmpty(AdjustSdk.getAdjustNetwork()) || !RemoteConfigManager.getInstance().hasConfig()) {
            return;
        }
        // The flag is set before logging inside a synchronized method, so two concurrent callers
        // cannot both send the event.
        stuffNotified = true;
        Events.logUserStatus("StuffRate", getStuffRate());
    }
}
