/*
 * Mutable holder for one log record. Setters fill category, class name, date, level, message,
 * namespace, thread name, throwable info and timestamp. Only level, message, namespace and
 * throwable info can be read back; the rest have setters only.
 */
package com.nd.hy.android.logger.core;

import java.util.Date;

/**
 * One log record as handed to the appenders.
 */
public class LogMessage {
    private LogCategory category;
    private String className;
    private Date date;
    private Level level;
    private String message;
    /**
     * LogcatLogger uses this as the logcat tag when it is non-empty.
     */
    private String namespace;
    private String threadName;
    /**
     * Null when nothing was recorded for the call; LogcatLogger checks for this before reading the
     * throwable.
     */
    private ThrowableInfo throwableInfo;
    private long timeStamp;

    public void setCategory(LogCategory category) {
        this.category = category;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public ThrowableInfo getThrowableInfo() {
        return throwableInfo;
    }

    public void setThrowableInfo(ThrowableInfo throwableInfo) {
        this.throwableInfo = throwableInfo;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
