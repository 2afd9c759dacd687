package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

/**
 * A global context holder of the host Android application.<br>
 * It has to be initialized with the application context before use.
 */
public final class AppContext {

    private static Context appContext;
    private static boolean ready;

    public static void setAppContext(Context context) {
        // Keeps only the application context, so the static field never holds an Activity; a null
        // context throws here.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Retrieve the hermes app ready flag.
     * @return true means hermes app is ready.
     */
    public static boolean getReady() {
        // Starts false; AppLauncher sets it to true once the background setup has finished.
        return ready;
    }

    /**
     * Set the hermes app ready flag.
     * @param ready the flag
     */
    public static void setReady(boolean ready) {
        AppContext.ready = ready;
    }
}
