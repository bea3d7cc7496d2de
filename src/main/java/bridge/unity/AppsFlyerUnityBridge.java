/*
 * Forwards plugin events and billing results to Unity. sendToEngine sends each event as a
 * UnityPlayer message to the game object named by gameObjectName, or logs and drops it if the
 * plugin core has not reported game initialization. The four billing callbacks convert their item
 * lists to JSON text through three private helpers and pass the result to sendToEngine, so they
 * pass through the same initialization gate.
 */
package bridge.unity;

import android.util.Log;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.EngineBridge;
import com.unity3d.player.UnityPlayer;

import decoder.StringDecoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppsFlyerUnityBridge extends EngineBridge {

    /**
     * Receiver object name used by the UnitySendMessage call.
     */
    private final String gameObjectName = StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void sendToEngine(String eventName, String eventData) {
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        UnityPlayer.UnitySendMessage(gameObjectName, eventName, eventData);
    }


    @Override
    public void onBillingIapItemDetails(final List<BillingItemDetails> itemDetailsList) {
        // Item details and subscription details share one serializer, so both events carry id,
        // type, price and originalPrice per item.
        sendToEngine(StringDecoder.decode(new byte[]{}, ""), toItemDetailsJson(itemDetailsList));
    }

    @Override
    public void onBillingIapUnconsumedItemUpdated(final List<BillingIapUnconsumedItem> unconsumedItemList) {
        sendToEngine(StringDecoder.decode(new byte[]{}, ""), toUnconsumedItemsJson(unconsumedItemList));
    }

    @Override
    public void onBillingSubscribeItemDetails(final List<BillingItemDetails> itemDetailsList) {
        sendToEngine(StringDecoder.decode(new byte[]{}, ""), toItemDetailsJson(itemDetailsList));
    }

    @Override
    public void onBillingSubscribeUpdated(final List<BillingSubscriptionItem> subscriptionItemList) {
        sendToEngine(StringDecoder.decode(new byte[]{}, ""), toSubscriptionsJson(subscriptionItemList));
    }

    /**
     * Builds a JSON array with one entry per item holding its id, type, price and originalPrice.
     * Each entry is added as the object's JSON text, so the result is an array of strings, e.g.
     * two items give ["{...}","{...}"], and the receiver must parse each element again. An empty
     * list gives "[]"; a null list or any JSON failure is caught and yields "".
     */
    private String toItemDetailsJson(List<BillingItemDetails> billingItemDetails) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (BillingItemDetails billingItemDetail : billingItemDetails) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), billingItemDetail.id);
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), billingItemDetail.type);
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), billingItemDetail.price);
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), billingItemDetail.originalPrice);
                jsonArray.put(jsonObject.toString());
            }
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same shape as toItemDetailsJson, with only id and orderId per entry.
     */
    private String toUnconsumedItemsJson(List<BillingIapUnconsumedItem> unconsumedItems) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (BillingIapUnconsumedItem unconsumedItem : unconsumedItems) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), unconsumedItem.id);
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), unconsumedItem.orderId);
                jsonArray.put(jsonObject.toString());
            }
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same shape, with id and expireTime per entry; failures yield "" rather than null.
     */
    private String toSubscriptionsJson(List<BillingSubscriptionItem> subscriptionItems) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (BillingSubscriptionItem subscriptionItem : subscriptionItems) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), subscriptionItem.id);
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), subscriptionItem.expireTime);
                jsonArray.put(jsonObject.toString());
            }
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
