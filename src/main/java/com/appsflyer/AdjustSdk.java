/*
 * Starts Adjust attribution and records which acquisition network the user came from. init stores
 * the application context and starts Events. If a token is given, it builds an AdjustConfig,
 * choosing sandbox or production from PrefsStore, whose attribution callback saves the network to
 * preferences and reports the first non-organic one as the "SdkChannel" user status. init then
 * reports a channel right away, from the saved non-organic value or from the current attribution,
 * and logs two library-version events. The listener set through setOnAttributionChangedListener is
 * called after this bookkeeping. onResume and onPause forward lifecycle calls to Adjust.
 */
package com.appsflyer;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.appsflyer.adjust.AppContextHolder;
import com.appsflyer.adjust.PrefsStore;
import com.appsflyer.events.Events;

import app.util.AppUtils;

import java.util.HashMap;

public class AdjustSdk {

    private static final String TAG = "appsflyer_AdjustSdk";

    /**
     * This field is read when the callback fires, so setting it after init still affects later
     * attribution changes.
     */
    private static OnAttributionChangedListener onAttributionChangedListener;

    public static void init(Application context, String token) {
        AppContextHolder.setContext(context);
        Events.init(context);
        // With a null token, Adjust.onCreate is skipped, but the channel and version reporting
        // below still run.
        if (token != null) {
            boolean isSandBox = PrefsStore.isSandbox(context);
            String environment = isSandBox ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
            AdjustConfig config = new AdjustConfig(context, token, environment);
            // 打印log
            if (isSandBox) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            // 回调监听
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    if(!TextUtils.isEmpty(attribution.network)){
                        Log.v(TAG, "adjust_onAttributionChanged: " + attribution.network);
                        // The network is saved on every callback with a non-empty value, so
                        // KEY_ADJUST_NETWORK holds the latest network, including organic.
                        AppUtils.putAndCommitKey(AppContextHolder.getContext(), "KEY_ADJUST_NETWORK", attribution.network);
                        String adjustLowerCaseNetwork = attribution.network.toLowerCase();
                        if (!TextUtils.isEmpty(adjustLowerCaseNetwork)) {
                            // Only the first non-organic network is kept. The comparison is
                            // lowercased, so "Organic" also counts as organic. Once the key is
                            // non-empty, later callbacks neither overwrite it nor report again.
                            // Example: the sequence "Organic", then "X", then "Y" stores and
                            // reports only "X".
                            if (!TextUtils.equals(adjustLowerCaseNetwork, "organic") && TextUtils.isEmpty(AppUtils.getByKey(
                                    AppContextHolder.getContext(),
                                    "KEY_ADJUST_NO_ORGANIC_NETWORK",
                                    ""
                            ))) {
                                AppUtils.putAndCommitKey(
                                        AppContextHolder.getContext(),
                                        "KEY_ADJUST_NO_ORGANIC_NETWORK",
                                        attribution.network
                                );
                                Events.logUserStatus("SdkChannel", attribution.network);
                            }
                        }
                    }

                    if (onAttributionChangedListener != null) {
                        onAttributionChangedListener.onAttributionChanged(attribution);
                    }
                }
            });
            Adjust.onCreate(config);
        }

        Log.v(TAG, "adjust_version: 1.0.16");

        // 上报adjust渠道
        String adjustNetwork = "";
        // A stored non-organic network takes priority. Otherwise the live attribution is checked.
        // It may be null before Adjust has one, in which case adjustNetwork stays empty and
        // nothing is reported.
        String network = getAdjustNoOrganicNetwork();
        if (!TextUtils.isEmpty(network)) {
            Events.logUserStatus("SdkChannel", network);
        } else {
            try {
                AdjustAttribution attribution = Adjust.getAttribution();
                if (attribution != null) {
                    adjustNetwork = attribution.network;
                }
                Log.v(TAG, "adjust_onAttribution: " + adjustNetwork);
                // Unlike the callback, this path reports without storing anything. It therefore
                // reports again on each init until the callback saves a network.
                if (!TextUtils.isEmpty(adjustNetwork) && !TextUtils.equals(adjustNetwork.toLowerCase(), "organic")) {
                    Events.logUserStatus("SdkChannel", adjustNetwork);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 上报sdk的版本号
        Events.log("newbyear_lib_ver", new HashMap<String, Object>() {
            {
                put("name", "marketing_adjust");
                put("value", "1.0.16");
            }
        });
        Events.log("newbyear_lib_ver", new HashMap<String, Object>() {
            {
                put("name", "adjust");
                put("value", Adjust.getSdkVersion());
            }
        });
    }

    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }

    public static void adjustEvent(String event) {
        Adjust.trackEvent(new AdjustEvent(event));
    }

    /**
     * Returns the latest network of any kind, as written by the attribution callback.
     * getAdjustNoOrganicNetwork returns only the first non-organic one.
     */
    public static String getAdjustNetwork() {
        return AppUtils.getByKey(AppContextHolder.getContext(), "KEY_ADJUST_NETWORK", "");
    }

    public static String getAdjustNoOrganicNetwork() {
        return AppUtils.getByKey(AppContextHolder.getContext(), "KEY_ADJUST_NO_ORGANIC_NETWORK", "");
    }

    public static void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        onAttributionChangedListener = listener;
    }

}
