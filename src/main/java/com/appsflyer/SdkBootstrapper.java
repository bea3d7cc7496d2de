/*
 * Entry point run with the Application. It stores the context in AppContextHolder for later
 * readers such as BillingFeatures and SocketClient. It also installs lifecycle callbacks that keep
 * AppsFlyerPluginCore.activity on the latest resumed activity and forward resume and pause to
 * AdjustSdk. It must run before those readers, which otherwise see a null context.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.appsflyer.adjust.AppContextHolder;
import com.appsflyer.plugin.AppsFlyerPluginCore;

public class SdkBootstrapper {
    public static void init(Application application) {
        // Comes before registering, so the context is in place before any callback fires.
        AppContextHolder.setContext(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume replaces the stored activity; nothing here clears it on pause or
                // destroy.
                AppsFlyerPluginCore.getInstance().activity = activity;
                AdjustSdk.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AdjustSdk.onPause();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
