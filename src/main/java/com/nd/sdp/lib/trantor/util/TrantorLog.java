/*
 * Forwards messages to TransportLogger: both info methods use its error call, logInfo with the
 * fixed tag "Trantor", and logDebug uses its warning call.
 */
package com.nd.sdp.lib.trantor.util;

import com.nd.sdp.im.transportlayer.Utils.TransportLogger;

public class TrantorLog {
    public static void logInfo(String msg) {
        TransportLogger.logError("Trantor", msg);
    }

    public static void logInfoTagged(String tag, String msg) {
        TransportLogger.logError(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        TransportLogger.logWarning(tag, msg);
    }
}
