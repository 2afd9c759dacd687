package com.nd.sdp.ele.android.video.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current network, read from the ConnectivityManager of the context it was given.
 */
public enum NetworkStateListener {
    INSTANCE;

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The current network; WIFI when no context was given (nothing to tell otherwise). */
    public NetworkType getNetworkType() {
        if (context == null) {
            return NetworkType.WIFI;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NO_CONNECT;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }
}
