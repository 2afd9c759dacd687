/*
 * Two callbacks that receive a retried download's url, headers and attempt count, plus the failure
 * for each retry.
 */
package com.nd.android.sdp.dm.log;

import java.util.HashMap;
import java.util.Map;

/** Told about retried downloads. */
public interface DownloaderLogger {
    void logRetry(String url, Map<String, String> header, Throwable throwable, int tryTimes);

    void logRetrySuccess(String url, HashMap<String, String> header, int tryTimes);
}
