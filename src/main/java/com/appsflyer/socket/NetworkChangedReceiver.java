/*
 * Registers itself for connectivity broadcasts when constructed and, on each one, asks
 * SocketClient to connect when a network is up and no open session exists.
 */
package com.appsflyer.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.util.AppUtils;

// Connects the socket when a network comes back
public class NetworkChangedReceiver extends BroadcastReceiver {

    public NetworkChangedReceiver(Context context) {
        // Creating one instance is the whole setup; nothing here unregisters it.
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // connect itself returns at once while an attempt is running or any session is held, so a
        // burst of broadcasts cannot start parallel attempts.
        if (!"none".equals(AppUtils.getNetString(context)) && !SocketClient.getInstance().isConnected()) {
            SocketClient.getInstance().connect();
        }
    }
}
