/*
 * Background drain for asynchronous appenders: every 100 ms it empties the shared queue, pausing
 * another 100 ms after each 1024 messages. Interruption or any exception from an appender ends the
 * thread, and the logger starts a new one for the next asynchronous message.
 */
package com.nd.hy.android.logger.core;

import com.nd.hy.android.logger.core.appender.LogAppender;
import com.nd.hy.android.logger.core.internal.InternalLogger;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogDispatchThread extends Thread {

    private static Queue<PendingDispatch> queue = new ConcurrentLinkedQueue<>();

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                sleep(100);

                int count = 0;
                while (true) {
                    PendingDispatch holder = queue.poll();
                    if (holder == null) {
                        break;
                    }

                    for (LogAppender appender : holder.getAppenders()) {
                        appender.append(holder.getMessage());
                    }

                    // E.g. 3000 queued messages are written in bursts of 1024, 1024 and 952, with
                    // a pause after each of the first two.
                    if (++count % 1024 == 0) {
                        sleep(100);
                    }
                }
            }

        } catch (Exception e) {
            InternalLogger.log("Logger thread shutdown. Cause " + e.getMessage(), e);
        }
    }

    public static Queue<PendingDispatch> getQueue() {
        return queue;
    }

}
