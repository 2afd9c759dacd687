/*
 * Filters a message by its category's level, records the calling stack frame and fans the message
 * out to appenders along the category chain. Synchronous appenders write on the caller's thread;
 * asynchronous ones are bundled with the message and queued for a shared background thread that is
 * started or restarted on demand.
 */
package com.nd.hy.android.logger.core;

import com.nd.hy.android.logger.core.appender.LogAppender;

import java.util.Collection;
import java.util.Date;

public class CategoryLogger extends BaseLogger {
    /** category */
    private LogCategory category;
    /** tag */
    private String tag;
    /** logThread */
    private static volatile LogDispatchThread dispatcher = new LogDispatchThread();
    /** 线程锁 */
    private static Object dispatchLock = new Object();

    /**
     * 重载
     * @param category
     * @param tag
     */
    public CategoryLogger(LogCategory category, String tag) {
        this.category = category;
        this.tag = tag;
    }

    @Override
    public void log(Level level, Object msg, Throwable t) {
        // A positive compare against the category level drops the message before any stack trace
        // is taken.
        if (category.getLevel().compare(level) > 0) {
            return;
        }

        StackTraceElement el;
        if (t == null) {
            // Index 3 skips this method, BaseLogger.log(level, msg) and BaseLogger.debug, so it
            // names the code that called debug.
            el = new Throwable().getStackTrace()[3];
        } else {
            // With a throwable, the caller is the first frame outside the logger classes at the
            // log call site.
            el = findCaller();
        }

        ThrowableInfo info = new ThrowableInfo(el, t);
        LogMessage logMsg = createMessage(level, msg == null ? "null" : msg.toString(), info);
        dispatch(logMsg);
    }

    private static StackTraceElement findCaller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement e : trace) {
            String name = e.getClassName();
            if (!name.equals(CategoryLogger.class.getName()) && !name.equals(BaseLogger.class.getName())) {
                return e;
            }
        }
        // If every frame belongs to the logger classes, the outermost frame is used.
        return trace[trace.length - 1];
    }

    /**
     * 消息分发
     * @param logMsg
     */
    private void dispatch(LogMessage logMsg) {
        // 异步队列
        PendingDispatch holder = null;

        LogCategory cate = this.category;
        while (cate != null) {

            // getAppenders resolves the category's appender names on first use.
            Collection<LogAppender> appenders = cate.getAppenders().values();
            for (LogAppender appender : appenders) {
                // 如果是异步，加入队列，由线程处理
                if (appender.isAsync()) {
                    // One holder per message, created only when the first asynchronous appender is
                    // met, so it is never empty when non-null.
                    if (holder == null) {
                        holder = new PendingDispatch(logMsg);
                    }

                    holder.addAppender(appender);

                } else {
                    // 如果是同步，直接输出
                    appender.append(logMsg);
                }
            }

            // 如果category不需要继承，则不需要继承root
            if (!cate.isInherit()) {
                break;
            }

            // 向上一级继续分发
            cate = cate.getParent();
        }

        if (holder != null && !holder.isEmpty()) {
            // Double-checked under dispatchLock: the initial thread is never started, so the first
            // asynchronous message replaces it with a started one, and a thread that ended on an
            // error is replaced the same way.
            if (dispatcher == null || !dispatcher.isAlive()) {
                synchronized (dispatchLock) {
                    if (dispatcher == null || !dispatcher.isAlive()) {
                        dispatcher = new LogDispatchThread();
                        dispatcher.start();
                    }
                }
            }

            // 加入异步队列
            LogDispatchThread.getQueue().offer(holder);
        }

    }


    /**
     * 生成消息
     * @param level
     * @param msg
     * @param info
     * @return
     */
    private LogMessage createMessage(Level level, String msg, ThrowableInfo info) {
        LogMessage logMsg = new LogMessage();
        logMsg.setCategory(this.category);
        logMsg.setClassName(info.getCallerClass());
        logMsg.setDate(new Date());
        logMsg.setLevel(level);
        logMsg.setMessage(msg);
        logMsg.setNamespace(this.tag);
        // The thread name is taken here on the logging thread, since asynchronous appenders run
        // later on the dispatch thread.
        logMsg.setThreadName(Thread.currentThread().getName());
        logMsg.setThrowableInfo(info);
        logMsg.setTimeStamp(System.currentTimeMillis());
        return logMsg;
    }

}
