/*
 * Reports available and total device memory from ActivityManager as "avail/total" MB by shifting
 * bytes right by 20, e.g. 1610612736 of 3221225472 bytes gives "1536/3072".
 */
package com.nd.hy.android.error.log.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's memory as "available/total" in MB.
 */
public final class MemoryInfo {
    private MemoryInfo() {
    }

    public static String getMemory(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return (info.availMem >> 20) + "/" + (info.totalMem >> 20);
    }
}
