package com.nd.sdp.ele.android.video.common.util;

/**
 * The video error log under the name these callers import: see common.log.ErrorReporter.
 */
public class ErrorReporter extends com.nd.sdp.ele.android.video.common.log.ErrorReporter {
}
