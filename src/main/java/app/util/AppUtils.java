/*
 * Stateless helpers that wrap Android lookups so callers get a plain value back instead of
 * handling nulls or checked exceptions. Most return "", "none" or null where the platform would
 * give nothing or throw. The preference helpers share one private file, so both sides of a read
 * and write use the same store.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class AppUtils {
    private static final String PREFS_NAME = "game_sdk";
    private static final Random RANDOM = new Random();

    public static String removeNotAnsii(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : s.toCharArray()) {
            // Keeps only printable ASCII, space (0x20) through tilde (0x7e); "né\tx" becomes "nx",
            // since é and the tab fall outside.
            if (c >= 0x20 && c < 0x7f) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static String getNetString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or one not connected all yield "none", the
        // value NetworkChangedReceiver tests for.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Lower-cased with Locale.ROOT, so "WIFI" becomes "wifi" whatever the device's language.
        return info.getTypeName().toLowerCase(Locale.ROOT);
    }

    public static String getByKey(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putAndCommitKey(Context context, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is saved,
        // unlike apply.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static Map<String, String> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            // Null or empty text gives null rather than an empty map.
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns numbers and booleans into text, so {"a":1} maps a to "1", and a
                // nested object maps to its JSON text.
                map.put(key, object.getString(key));
            }
            // "{}" also gives null, so callers need to check only for null.
            return map.isEmpty() ? null : map;
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing bundle, a missing key or a value that is not a string all end as "".
            String value = metaData == null ? null : metaData.getString(key);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isHitProbability(int percent) {
        // nextInt(100) is uniform over 0..99, so percent 30 hits for 30 of the 100 values; 0 or
        // less never hits, and 100 or more always does.
        return RANDOM.nextInt(100) < percent;
    }
}
