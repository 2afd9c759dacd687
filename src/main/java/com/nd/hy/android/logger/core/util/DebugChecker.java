/*
 * Tells whether the running app carries the debuggable flag, read from the shared app context.
 */
package com.nd.hy.android.logger.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.nd.hy.android.hermes.frame.base.AppContext;

/**
 * Whether the running app is a debuggable build.
 */
public final class DebugChecker {
    private DebugChecker() {
    }

    public static boolean isDebug() {
        Context context = AppContext.getAppContext();
        // Without an app context yet, the answer is false instead of a crash.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
