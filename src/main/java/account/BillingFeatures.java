/*
 * Checks whether the package com.android.vending is installed on this device.
 */
package account;

import android.content.pm.PackageManager;

import com.appsflyer.adjust.AppContextHolder;

public class BillingFeatures {
    private static final BillingFeatures instance = new BillingFeatures();

    public static BillingFeatures getInstance() {
        return instance;
    }

    // Billing needs the Play Store
    public boolean isValid() {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // return means it is installed; flags 0 asks for no extra details, and the context
            // must already be set by SdkBootstrapper.init.
            AppContextHolder.getContext().getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
