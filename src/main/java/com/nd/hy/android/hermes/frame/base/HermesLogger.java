package com.nd.hy.android.hermes.frame.base;

import android.util.Log;

/**
 * The hermes frame's log, one constant a level.
 */
public enum HermesLogger {
    D(Log.DEBUG), E(Log.ERROR);

    private static final String TAG = "Hermes";
    private final int priority;

    HermesLogger(int priority) {
        this.priority = priority;
    }

    /**
     * Logs the object's text, or a throwable with its stack trace.
     */
    public void print(Object msg) {
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        Log.println(priority, TAG, text);
    }
}
