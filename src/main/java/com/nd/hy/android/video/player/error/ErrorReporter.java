/*
 * Offers one static entry point that takes any throwable to be reported as a player error.
 */
package com.nd.hy.android.video.player.error;

/**
 * ErrorReporter
 *
 * @description 错误上报
 */
public class ErrorReporter {

    public static void report(Throwable e) {
    }

}
