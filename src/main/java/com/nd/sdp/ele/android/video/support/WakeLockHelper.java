/*
 * Wraps one wake lock per instance that turns the screen on when acquired and keeps it fully on
 * until released.
 */
package com.nd.sdp.ele.android.video.support;

import android.content.Context;
import android.os.PowerManager;

/**
 * 屏幕唤醒锁帮助类
 */
public class WakeLockHelper {

    private static final String TAG = WakeLockHelper.class.getName();
    private PowerManager.WakeLock wakeLock;
    private Context context;

    public WakeLockHelper(Context context) {
        this.context = context;
        PowerManager powerManager = (PowerManager)this.context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
    }

    public void acquire() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            // Without reference counting a single release frees the lock, and the isHeld checks
            // make repeated acquire or release calls do nothing.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
    }

    public void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
