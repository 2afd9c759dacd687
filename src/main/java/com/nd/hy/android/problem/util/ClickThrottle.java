/*
 * Throttles clicks through one static timestamp shared by all callers; only accepted clicks reset
 * the 400 ms window.
 */
package com.nd.hy.android.problem.util;

/**
 * Click Throttle
 */
public class ClickThrottle {

    private static long lastClickTime;

    /**
     * 防止快速连续点
     * @return 距上次点击不足400毫秒时为true
     */
    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 400) {
            return true;
        }
        lastClickTime = time;
        return false;

    }

}
