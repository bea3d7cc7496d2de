/*
 * Routes the server's frames, delivered by EventBus on the main looper, to one of two places. A
 * frame of type "config" goes to RemoteConfigManager. The four billing types are parsed from their
 * JSON body and passed to the engine's EngineBridge. init must run after EventBus.init, because
 * registering is what puts this handler among the BILLING_MESSAGE listeners.
 */
package account;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.EngineBridge;

import java.util.Arrays;

import app.config.RemoteConfigManager;
import app.event.BillingEventListener;
import app.event.EventBus;
import app.event.EventType;
import app.message.BillingMessage;

// Hands the server's billing frames to the engine's bridge and its config to RemoteConfigManager
public class BillingEventHandler implements BillingEventListener {
    private static final BillingEventHandler instance = new BillingEventHandler();

    public static BillingEventHandler getInstance() {
        return instance;
    }

    public void init() {
        EventBus.getInstance().register(this, EventType.BILLING_MESSAGE);
    }

    @Override
    public void onEvent(EventType type, Object data) {
        BillingMessage msg = (BillingMessage) data;
        // The config case is checked before the bridge, so the ad config is stored even when no
        // engine bridge is attached yet.
        if ("config".equals(msg.type)) {
            RemoteConfigManager.getInstance().setConfig(msg.body);
            return;
        }
        // Without a bridge, billing frames are dropped here and not kept for later.
        EngineBridge bridge = AppsFlyerPluginCore.getInstance().bridge;
        if (bridge == null) {
            return;
        }
        // String.valueOf turns a null type into "null", which matches no case, so a frame without
        // a type is ignored instead of making the switch throw.
        switch (String.valueOf(msg.type)) {
            case "iap_items":
                // Each body is a JSON array: Gson parses it into an array of the item class,
                // Arrays.asList wraps it as the List the bridge takes, and the bridge turns it
                // back into JSON for the engine; "[]" arrives as an empty list.
                bridge.onBillingIapItemDetails(Arrays.asList(GameSdk.getGson().fromJson(msg.body, BillingItemDetails[].class)));
                break;
            case "iap_unconsumed":
                bridge.onBillingIapUnconsumedItemUpdated(Arrays.asList(GameSdk.getGson().fromJson(msg.body, BillingIapUnconsumedItem[].class)));
                break;
            case "sub_items":
                bridge.onBillingSubscribeItemDetails(Arrays.asList(GameSdk.getGson().fromJson(msg.body, BillingItemDetails[].class)));
                break;
            case "subscriptions":
                bridge.onBillingSubscribeUpdated(Arrays.asList(GameSdk.getGson().fromJson(msg.body, BillingSubscriptionItem[].class)));
                break;
        }
    }
}
