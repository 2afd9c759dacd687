/*
 * All tasks share one cached thread pool, and results come back through a main-looper Handler, so
 * callbacks run on the main thread in the order they are posted. A subclass implements call() and
 * overrides the callbacks it needs.
 */
package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs call() on a background thread, then on the main thread onSuccess(result) or onError(e), then onFinished()
 * and, whatever happened, onFinally().
 */
public abstract class BackgroundTask<T> implements Callable<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try {
                    // Any Exception from call() becomes the error passed to onError instead of
                    // escaping the pool thread.
                    result = call();
                } catch (Exception e) {
                    error = e;
                }
                deliver(result, error);
            }
        });
    }

    private void deliver(final T result, final Exception error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // An exception from onSuccess or onError skips onFinished and is only logged;
                // onFinally still runs.
                try {
                    if (error == null) {
                        onSuccess(result);
                    } else {
                        onError(error);
                    }
                    onFinished();
                } catch (Exception e) {
                    Log.w("BackgroundTask", "callback failed", e);
                } finally {
                    onFinally();
                }
            }
        });
    }

    protected void onSuccess(T result) throws Exception {
    }

    /**
     * By default a failure is only logged.
     */
    protected void onError(Exception e) throws RuntimeException {
        Log.w("BackgroundTask", "task failed", e);
    }

    protected void onFinished() throws RuntimeException {
    }

    protected void onFinally() throws RuntimeException {
    }
}
