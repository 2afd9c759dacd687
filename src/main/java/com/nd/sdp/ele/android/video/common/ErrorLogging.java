package com.nd.sdp.ele.android.video.common;

/**
 * Holds the video error log under the name these callers use: see common.log.ErrorReporter.
 */
public class ErrorLogging {

    public static class ErrorReporter extends com.nd.sdp.ele.android.video.common.log.ErrorReporter {
    }
}
