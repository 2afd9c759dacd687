/*
 * Sends the logger's own problems to logcat as warnings under one fixed tag.
 */
package com.nd.hy.android.logger.core.internal;

import android.util.Log;

/**
 * Reports the logger's own problems to logcat.
 */
public final class InternalLogger {
    private static final String TAG = "HyLogger";

    private InternalLogger() {
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.w.
        Log.w(TAG, String.valueOf(msg));
    }

    public static void log(String msg, Throwable t) {
        Log.w(TAG, String.valueOf(msg), t);
    }
}
