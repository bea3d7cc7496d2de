/*
 * Shared, unsynchronized public state; the bridge is null-checked before each use, and activity
 * follows the latest resumed activity.
 */
package com.appsflyer.plugin;

import android.app.Activity;

// The engine's loader sets the bridge, and gameInitSuccess once its scripts are up
public class AppsFlyerPluginCore {
    private static final AppsFlyerPluginCore instance = new AppsFlyerPluginCore();

    public boolean gameInitSuccess;
    public Activity activity;
    public EngineBridge bridge;

    public static AppsFlyerPluginCore getInstance() {
        return instance;
    }
}
