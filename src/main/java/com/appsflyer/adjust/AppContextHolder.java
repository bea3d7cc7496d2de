/*
 * Static slot for the application context, set by SdkBootstrapper; keeping getApplicationContext
 * avoids holding an Activity.
 */
package com.appsflyer.adjust;

import android.content.Context;

public class AppContextHolder {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
