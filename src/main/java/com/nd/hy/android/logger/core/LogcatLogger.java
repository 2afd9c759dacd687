/*
 * Appender registered under the name "logcat" that writes each message synchronously through
 * android.util.Log.
 */
package com.nd.hy.android.logger.core;

import android.util.Log;

import com.nd.hy.android.logger.core.appender.LogAppender;

/**
 * Appender that writes each message to logcat at once, tagged with the logger's namespace.
 */
public class LogcatLogger implements LogAppender {

    public static final String NAME = "logcat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isAsync() {
        return false;
    }

    @Override
    public void append(LogMessage msg) {
        String tag = msg.getNamespace() == null || msg.getNamespace().isEmpty() ? "HyLogger" : msg.getNamespace();
        Throwable t = msg.getThrowableInfo() == null ? null : msg.getThrowableInfo().getThrowable();
        // Priority is VERBOSE plus the level's ordinal, which maps VERBOSE..ERROR onto Log's 2..6
        // because both run in the same order, e.g. WARN (ordinal 3) gives 5. A throwable's stack
        // trace follows the message on a new line.
        Log.println(Log.VERBOSE + msg.getLevel().ordinal(), tag,
                msg.getMessage() + (t == null ? "" : '\n' + Log.getStackTraceString(t)));
    }
}
