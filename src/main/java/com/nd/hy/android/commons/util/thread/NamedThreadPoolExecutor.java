/*
 * Fixed-size pool whose worker threads come from NamedThread, so each carries the given name plus
 * its id and runs at background priority.
 */
package com.nd.hy.android.commons.util.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NamedThreadPoolExecutor extends ThreadPoolExecutor {

    public NamedThreadPoolExecutor(int threadSize, String threadName) {
        // Core and maximum sizes are equal and the queue is unbounded, so surplus tasks wait in
        // the queue rather than adding threads.
        super(threadSize, threadSize, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(threadName));

    }

    private static class NamedThreadFactory implements ThreadFactory{

        private final String threadName;

        public NamedThreadFactory(String threadName){
            this.threadName = threadName;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new NamedThread(r, threadName);
        }
    }
}
