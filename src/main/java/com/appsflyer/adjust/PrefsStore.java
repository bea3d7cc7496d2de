/*
 * Sandbox mode follows the build: true exactly when the app is debuggable.
 */
package com.appsflyer.adjust;

import android.content.Context;

import app.util.SystemInfo;

public class PrefsStore {
    public static boolean isSandbox(Context context) {
        return SystemInfo.isDebug(context);
    }
}
