/*
 * Runs submitted tasks on one shared cached thread pool, which starts threads on demand and reuses
 * idle ones.
 */
package com.nd.android.mycontact.sync;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Deprecated
public class BackgroundExecutor {
    private static ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable command) {
        executor.execute(command);
    }
}
