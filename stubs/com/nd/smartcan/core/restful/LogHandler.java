// Stand-in for the maker's request-layer logger (com.nd.smartcan.core.restful.LogHandler), not in the
// repo: writes to android.util.Log.
package com.nd.smartcan.core.restful;

import android.util.Log;

public class LogHandler {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
