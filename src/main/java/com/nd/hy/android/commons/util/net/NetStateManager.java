/*
 * Tracks whether a connected network exists. init stores the application context, takes a first
 * reading and registers a receiver for connectivity broadcasts, each of which refreshes the flag;
 * destroy unregisters it. A second init before destroy does nothing, because the stored context is
 * the guard. Both lifecycle methods lock on the class, while readers see the flag through the
 * volatile field without locking.
 */
package com.nd.hy.android.commons.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the current network state, updated from connectivity broadcasts between init and destroy.
 */
public final class NetStateManager {

    private static Context appContext;
    private static volatile boolean available;

    private static final BroadcastReceiver RECEIVER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(context);
        }
    };

    private NetStateManager() {
    }

    public static synchronized void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
            // Reading before registering makes isNetworkAvailable correct right after init, not
            // only after the first broadcast arrives.
            update(appContext);
            appContext.registerReceiver(RECEIVER, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void destroy(Context context) {
        if (appContext != null) {
            appContext.unregisterReceiver(RECEIVER);
            appContext = null;
        }
    }

    public static boolean isNetworkAvailable() {
        return available;
    }

    private static void update(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service and no active network both count as unavailable.
        available = info != null && info.isConnected();
    }
}
