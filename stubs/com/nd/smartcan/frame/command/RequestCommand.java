// Stand-in for the maker's background command (com.nd.smartcan.frame.command.RequestCommand), not in the
// repo: post() runs execute() on a worker thread and hands the result or failure to the callback on
// the main thread.
package com.nd.smartcan.frame.command;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RequestCommand<T> {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public abstract T execute() throws Exception;

    public void post(final CommandCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception failure = null;
                try {
                    result = execute();
                } catch (Exception e) {
                    failure = e;
                }
                final T r = result;
                final Exception f = failure;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (f != null) {
                            callback.onFail(f);
                        } else {
                            callback.onSuccess(r);
                        }
                    }
                });
            }
        });
    }
}
