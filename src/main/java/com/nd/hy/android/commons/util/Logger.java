/*
 * Writes debug and error messages to logcat under one fixed tag.
 */
package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * Static logcat helpers under one tag.
 */
public final class Logger {
    private static final String TAG = "HyCommons";

    private Logger() {
    }

    public static void d(String msg) {
        // String.valueOf logs a null message as the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String format, Object... args) {
        // String.format throws when the format and the arguments do not match.
        Log.d(TAG, String.format(format, args));
    }

    public static void logError(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
