/*
 * Measures elapsed uptime in milliseconds, either around one Runnable or as laps between
 * successive calls on an instance.
 */
package com.nd.hy.android.commons.util.time;

import android.os.SystemClock;
import android.util.Log;

public class StopWatch {

    public static long measure(Runnable runnable){
        long oldTime = SystemClock.uptimeMillis();
        runnable.run();
        return SystemClock.uptimeMillis() - oldTime;
    }

    /**
     * Set at construction, so the first lap counts from when the watch was created.
     */
    long lastTime = SystemClock.uptimeMillis();

    public long lap(){
        long newTime = SystemClock.uptimeMillis();
        long cost = newTime - lastTime;
        lastTime = newTime;
        return cost;
    }

    public void logLap(String message){
        Log.d("HermesTimer", String.format("%s cost time: %dms", message, lap()));
    }
}
