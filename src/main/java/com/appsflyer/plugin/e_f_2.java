package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;

import java.util.List;

// A game engine's side of the SDK: w_f hands one event and its data to the engine
public abstract class e_f_2 {
    protected abstract void w_f(String eventName, String eventData);

    public void onBillingIapItemDetails(List<BillingItemDetails> itemDetailsList) {
        w_f("onBillingIapItemDetails", GameSdk.getGson().toJson(itemDetailsList));
    }

    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> unconsumedItemList) {
        w_f("onBillingIapUnconsumedItemUpdated", GameSdk.getGson().toJson(unconsumedItemList));
    }

    public void onBillingSubscribeItemDetails(List<BillingItemDetails> itemDetailsList) {
        w_f("onBillingSubscribeItemDetails", GameSdk.getGson().toJson(itemDetailsList));
    }

    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> subscriptionItemList) {
        w_f("onBillingSubscribeUpdated", GameSdk.getGson().toJson(subscriptionItemList));
    }
}
