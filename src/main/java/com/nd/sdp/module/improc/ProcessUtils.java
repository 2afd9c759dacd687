/*
 * A package-private helper that lists the running app processes through ActivityManager, or
 * returns null when that system service is unavailable.
 */
package com.nd.sdp.module.improc;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

final class ProcessUtils {
    private ProcessUtils() {
    }

    static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? null : am.getRunningAppProcesses();
    }
}
