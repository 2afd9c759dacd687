/*
 * Thin wrappers that pass a tag and message straight to android.util.Log at the info, debug, error
 * or warn level.
 */
package com.nd.android.slp.teacher.util;

import android.util.Log;

import com.nd.android.slp.teacher.constant.AppStorageConfig;

public class LogUtils {
	private static final String logDir = AppStorageConfig.storageDirectory + "log/";
	
	public static void info(String tag, String msg)
	{
		Log.i(tag, msg);
	}
	
	public static void debug(String tag, String msg){
		Log.d(tag, msg);
	}
	
	public static void error(String tag, String msg){
		Log.e(tag, msg);
	}
	
	public static void warn(String tag, String msg){
		Log.w(tag, msg);
	}
}
