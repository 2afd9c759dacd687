/*
 * Writes debug lines and errors under the tag VideoPlayer, prefixing a message with its source's
 * simple class name when a source is given.
 */
package com.nd.sdp.ele.android.video.common.log;

import android.util.Log;

/**
 * Plain logging for the video plugins.
 */
public class LogUtils {

    private static final String TAG = "VideoPlayer";

    public static void log(Object source, String message) {
        Log.d(TAG, (source == null ? "" : source.getClass().getSimpleName() + ": ") + message);
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }
}
