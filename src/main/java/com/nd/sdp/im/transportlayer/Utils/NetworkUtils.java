/*
 * Maps the device's active connection to an IMNetwokType. Wi-Fi maps directly, the mobile
 * generation comes from the radio subtype, and any other transport is UNKNOWN. A missing
 * connectivity service, no active network or an unconnected one all give null.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The type of the active network, or null when there is none. */
    public static IMNetwokType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return IMNetwokType.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return IMNetwokType.UNKNOWN;
        }
        // Only GPRS, EDGE and CDMA count as 2G and only LTE as 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return IMNetwokType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return IMNetwokType.MOBILE_4G;
            // Every other mobile subtype falls here, so UMTS, HSPA or an unrecognised subtype are
            // all reported as MOBILE_3G.
            default:
                return IMNetwokType.MOBILE_3G;
        }
    }
}
