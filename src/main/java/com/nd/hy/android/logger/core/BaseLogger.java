/*
 * Base for loggers, holding the shared configuration and a logcat logger created only when
 * DebugChecker reports debug; the convenience methods funnel into the three-argument log with no
 * throwable.
 */
package com.nd.hy.android.logger.core;

import com.nd.hy.android.logger.core.util.DebugChecker;

public abstract class BaseLogger {
    /** 配置 */
    public static LoggerConfiguration configuration = new LoggerConfiguration();
    /** logcat */
    public static LogcatLogger logcatLogger;

    static {
        if (DebugChecker.isDebug()) {
            logcatLogger = new LogcatLogger();
        }
    }

    public abstract void log(Level level, Object msg, Throwable t);

    /** 调试log */
    public void debug(Object msg) {
        log(Level.DEBUG, msg);
    }

    public void log(Level level, Object msg) {
        log(level, msg, null);
    }

    public static BaseLogger getInstance() {
        return LoggerFactory.getLogger();
    }

}
