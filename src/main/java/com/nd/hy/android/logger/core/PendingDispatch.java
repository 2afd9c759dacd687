/*
 * One log message with the asynchronous appenders it must reach. It is filled on the logging
 * thread before being offered to the concurrent queue, which makes its contents visible to the
 * dispatch thread that reads it.
 */
package com.nd.hy.android.logger.core;

import com.nd.hy.android.logger.core.appender.LogAppender;

import java.util.LinkedList;
import java.util.List;

/**
 * 日志消息和需要appenders
 */
public class PendingDispatch {

    private LogMessage message;

    private List<LogAppender> appenders;


    public PendingDispatch(LogMessage message) {
        this.message = message;
        this.appenders = new LinkedList<>();

    }

    public List<LogAppender> getAppenders() {
        return appenders;
    }

    public void addAppender(LogAppender appender) {
        this.appenders.add(appender);
    }

    public LogMessage getMessage() {
        return message;
    }

    public boolean isEmpty() {
        return this.appenders.isEmpty();
    }

}
