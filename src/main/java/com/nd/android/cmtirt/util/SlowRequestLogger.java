/*
 * Logs a warning with a request's start time, its URL with ${CmtIrtUrl} replaced by the configured
 * base URL, and its duration, when the request took at least thresholdMillis. Any failure while
 * logging is caught and printed, so logging never changes the request's result.
 */
package com.nd.android.cmtirt.util;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用以日志记录耗时过长的API请求
 */
public class SlowRequestLogger {
    /**
     * Public and mutable; a request of exactly this many milliseconds is logged, so with the
     * default 1000 ms is logged and 999 ms is not.
     */
    public static long thresholdMillis = 1000L;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static String formatTime(long millis) {
        String result = "";
        try {
            // SimpleDateFormat is not thread-safe and this one static instance is shared by all
            // callers, so formatting locks on it; a failure yields an empty time string.
            synchronized (dateFormat) {
                result = dateFormat.format(new Date(millis));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void logSlowRequest(String requestURL, long requestStartTime) {
        try {
            long costTime = System.currentTimeMillis() - requestStartTime;
            if (costTime >= thresholdMillis) {
                String tmp = String.format("[%1s] : %2s : 耗时:%3s",
                                    formatTime(requestStartTime), requestURL.replace(
                                                    "${CmtIrtUrl}",
                                                    CmtIrtConfigManager.INSTANCE.getCmtIrtUrl()),
                                    String.valueOf(costTime));
                Logger.w("CMTIRTSDK", tmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
