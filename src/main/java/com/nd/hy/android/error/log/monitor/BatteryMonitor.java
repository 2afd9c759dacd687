/*
 * Keeps the latest battery charge as a percentage by listening for battery-changed broadcasts
 * between register and unregister. getBatteryLevel returns 0 until the first broadcast arrives.
 */
package com.nd.hy.android.error.log.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryMonitor extends BroadcastReceiver {
    private float batteryLevel;
    private boolean registered;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // Scales the raw level to a percentage: level 45 on scale 50 gives 90.0. A missing
            // scale defaults to 0, and the float division then yields NaN or infinity instead of
            // throwing.
            batteryLevel = level * 100f / scale;
        }
    }

    public void register(Context context) {
        if (!registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            try {
                context.registerReceiver(this, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is set even when registration threw, so a later register call will not
            // retry.
            registered = true;
        }
    }

    public void unregister(Context context) {
        // The flag is cleared before the attempt, so a failed unregister still lets register run
        // again.
        registered = false;
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }
}
