package com.nd.sdp.ele.android.video.common.log;

import android.util.Log;

/**
 * The video player's error and debug log (the other video ErrorReporter names are aliases of this).
 */
public class ErrorReporter {

    private static final String TAG = "VideoPlayer";
    private static boolean debug;

    public static void setDebug(boolean enabled, int level) {
        debug = enabled;
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }

    public static void reportError(Throwable throwable) {
        report(throwable);
    }

    public static void log(Object source, String message) {
        if (debug) {
            Log.d(TAG, (source == null ? "" : source.getClass().getSimpleName() + ": ") + message);
        }
    }
}
