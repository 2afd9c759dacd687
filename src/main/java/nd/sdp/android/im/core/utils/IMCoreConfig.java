/*
 * Holds a process-wide debug switch and an app callback in static fields. The info and debug log
 * calls print only while debug is true, which is the default.
 */
package nd.sdp.android.im.core.utils;

import android.util.Log;

/** The IM core's log switch and log calls. */
public final class IMCoreConfig {
    public static boolean debug = true;
    private static IMCoreCallback callback;

    private IMCoreConfig() {
    }

    public static void setCallback(IMCoreCallback imCoreCallback) {
        callback = imCoreCallback;
    }

    public static IMCoreCallback getCallback() {
        return callback;
    }

    public static void log(String tag, String message) {
        if (debug) {
            Log.i(tag, message);
        }
    }

    public static void logDebug(String message) {
        if (debug) {
            Log.d("IMCore", message);
        }
    }

    /**
     * Errors are logged whatever the debug switch says.
     */
    public static void logError(String message, Exception e) {
        Log.e("IMCore", message, e);
    }
}
