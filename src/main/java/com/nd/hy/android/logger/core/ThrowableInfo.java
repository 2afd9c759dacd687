package com.nd.hy.android.logger.core;

/**
 * Where a log call came from, and the throwable logged with it (may be null).
 */
public class ThrowableInfo {
    private final StackTraceElement element;
    private final Throwable throwable;

    public ThrowableInfo(StackTraceElement element, Throwable throwable) {
        this.element = element;
        this.throwable = throwable;
    }

    public String getCallerClass() {
        return element == null ? null : element.getClassName();
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
