/*
 * Holds a tag constant and two logging methods whose bodies are empty, so calls produce no output.
 */
package com.nd.rj.common.incrementalupdates.utils;

public class LogUtils {
    public static final String TAG = LogUtils.class.getSimpleName();

    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }
}
