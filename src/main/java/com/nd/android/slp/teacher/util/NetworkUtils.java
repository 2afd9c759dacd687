/*
 * Reports whether the device has an active network that is both available and connected. A variant
 * that uses the app context can show a network-error toast when it is not.
 */
package com.nd.android.slp.teacher.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.teacher.common.res.AppResources;
import com.nd.smartcan.appfactory.AppFactory;

public class NetworkUtils {
    /**
     * 返回当前网络是否可用
     */
    public static synchronized boolean isNetworkAvailable(Context context) {
        boolean network = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as offline.
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                network = true;
            }
        }

        return network;
    }

    /**
     * 网络检查
     */
    public static boolean checkNetwork(boolean bOpenToast) {
        Context context = AppFactory.instance().getApplicationContext();
        boolean bNet = false;
        // Without an application context the result is false and no toast is shown, even when
        // bOpenToast is true.
        if (context != null) {
            if (!isNetworkAvailable(context)) {
                if (bOpenToast) {
                    ToastUtils.getInstance()
                            .show(context, AppResources.string.str_common_network_error);
                }
            } else {
                bNet = true;
            }
        }
        return bNet;
    }
}
