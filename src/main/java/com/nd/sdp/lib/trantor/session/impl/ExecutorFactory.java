package com.nd.sdp.lib.trantor.session.impl;

import com.nd.sdp.lib.trantor.session.SessionTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executors for a session's reader: a SessionTask supplies its own future (InputReader's closes its stream when
 * cancelled, which unblocks the read).
 */
public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    public static ExecutorService newExecutor() {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()) {
            @Override
            protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
                if (callable instanceof SessionTask) {
                    return ((SessionTask<T>) callable).newFuture();
                }
                return super.newTaskFor(callable);
            }
        };
    }
}
