/*
 * Each billing callback serializes its list with the shared Gson and forwards it under a fixed
 * event name through the one abstract sendToEngine. An engine subclass therefore implements only
 * that method. The lists come from BillingEventHandler, so the engine receives JSON arrays shaped
 * like the item classes.
 */
package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;

import java.util.List;

// A game engine's side of the SDK: sendToEngine hands one event and its data to the engine
public abstract class EngineBridge {
    /**
     * eventData is JSON for billing events and a placement or banner id for ad events sent by
     * AdPluginBridge.
     */
    protected abstract void sendToEngine(String eventName, String eventData);

    public void onBillingIapItemDetails(List<BillingItemDetails> itemDetailsList) {
        sendToEngine("onBillingIapItemDetails", GameSdk.getGson().toJson(itemDetailsList));
    }

    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> unconsumedItemList) {
        sendToEngine("onBillingIapUnconsumedItemUpdated", GameSdk.getGson().toJson(unconsumedItemList));
    }

    public void onBillingSubscribeItemDetails(List<BillingItemDetails> itemDetailsList) {
        sendToEngine("onBillingSubscribeItemDetails", GameSdk.getGson().toJson(itemDetailsList));
    }

    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> subscriptionItemList) {
        sendToEngine("onBillingSubscribeUpdated", GameSdk.getGson().toJson(subscriptionItemList));
    }
}
