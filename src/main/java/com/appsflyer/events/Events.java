/*
 * Builds a parameter map and sends it as a named event through AppsFlyerLib.logEvent, optionally
 * echoing it to the debug log. init must set the context before the first event, because every
 * call passes it to the library.
 */
package com.appsflyer.events;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.LogTools;

import java.util.HashMap;
import java.util.Map;

// Analytics events, sent through AppsFlyer
public class Events {
    private static final String TAG = "appsflyer_Events";
    private static Context context;
    private static boolean logDebug;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setLogDebug(boolean debug) {
        logDebug = debug;
    }

    public static void log(String name, Map<String, Object> params) {
        // The map's toString, such as {login=true}, is logged only after setLogDebug(true).
        if (logDebug) {
            LogTools.d(TAG, name + " " + params);
        }
        AppsFlyerLib.getInstance().logEvent(context, name, params);
    }

    public static void logUserStatus(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        // All statuses share the event name user_status and differ by key:
        // logUserStatus("StuffRate", 20) sends {StuffRate=20}.
        log("user_status", params);
    }

    public static void logAd(String network, String format, String unitId, String placement, String action, float revenue) {
        Map<String, Object> params = new HashMap<>();
        params.put("network", network);
        params.put("format", format);
        params.put("unit_id", unitId);
        params.put("placement", placement);
        params.put("revenue", revenue);
        // The action is appended to the name, so action "click" becomes the event "ad_click";
        // revenue is boxed as a Float.
        log("ad_" + action, params);
    }

    public static void onLoginStateChanged(boolean login) {
        Map<String, Object> params = new HashMap<>();
        params.put("login", login);
        log("login_state", params);
    }
}
