package nd.sdp.android.im.core.utils;

import android.util.Log;

/** Reports an unexpected failure (to the log). */
public class ErrorReporter {
    public static void report(Throwable t) {
        Log.e("IMError", "reported", t);
    }

    public static void report(Exception e) {
        report((Throwable) e);
    }
}
