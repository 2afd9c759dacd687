/*
 * Keeps named timers in one shared static map: start stores the current time under a tag, and stop
 * returns the milliseconds since then and stores that elapsed value in place of the start time.
 */
package com.nd.sdp.ele.android.video.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录所有某段代码的开始于结束时间
 */
public class StopWatch {
    private static Map<String, Long> startTimes;

    public static void start(String tag) {
        getStartTimes().put(tag, System.currentTimeMillis());
    }

    /**
     * Needs an earlier start with the same tag; otherwise the lookup gives null and unboxing it
     * throws.
     */
    public static long stop(String tag) {
        long elapsedTime = (System.currentTimeMillis() - getStartTimes().get(tag));
        startTimes.put(tag, elapsedTime);

        return elapsedTime;
    }

    public static void clear() {
        getStartTimes().clear();
    }

    private static synchronized Map<String, Long> getStartTimes() {
        if (startTimes == null) {
            startTimes = new LinkedHashMap<>();
        }

        return startTimes;
    }
}
