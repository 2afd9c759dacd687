package com.nd.android.social.advert.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	/**
	 * 获取当前网络是否可用<br>
	 * English:<br>
	 * Get the current network is available
	 * @param context 上下文（作用：获取系统活动的ConnectivityManager服务）<br>English: context (role: obtain the system activities ConnectivityManager service)
	 * @return true：有网络连接<br>false：没有网络连接<br>English: true: a network connection<br>false: no network connection
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context reports no network instead of throwing.
		if (context == null) 
			return false;
		
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	    // No active network gives null, which counts as unavailable.
	    if (networkInfo == null) 
	    	return false;
	    
	    return networkInfo.isAvailable();
	}
}
