/*
 * Routes transport log messages. Info and debug go to android.util.Log, and errors and warnings go
 * to the commons Logger. logSilently discards its message.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

public class TransportLogger {
    public static void logInfo(String message) {
        Log.i("TransportLog", message);
    }    
	public static void logSilently(String message) {
	}
	public static void logDebug(String tag, String messsage) {
			Log.d(tag, messsage);
	}
	
	public static void logError(String tag, String messsage) {
	    Logger.e(tag,messsage);
	}
	
	public static void logWarning(String tag, String messsage) {
        Logger.w(tag,messsage);
    }
}
