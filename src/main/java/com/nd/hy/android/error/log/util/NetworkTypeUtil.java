/*
 * Classifies the current connection as Wi-Fi, mobile or not connected by asking
 * ConnectivityManager for the state of each network type.
 */
package com.nd.hy.android.error.log.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.hy.android.error.log.model.NetworkType;

public class NetworkTypeUtil {
    public static NetworkType getNetworkType(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo.State wifi = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState();

        NetworkInfo mobileNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A missing mobile NetworkInfo counts as DISCONNECTED, so devices without a mobile network
        // fall through to the later branches.
        NetworkInfo.State gprs = NetworkInfo.State.DISCONNECTED;
        if (mobileNetworkInfo != null) {
            gprs = mobileNetworkInfo.getState();
        }

        //判断wifi是否连接
        if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            // Wi-Fi is checked first, so a device with both networks up reports TypeWifi. States
            // such as CONNECTING count as not connected.
            return NetworkType.TypeWifi;
        } else if (gprs != null && NetworkInfo.State.CONNECTED == gprs) {
            return NetworkType.TypeMobile;
        } else {
            return NetworkType.TypeNotConnect;
        }
    }
}
