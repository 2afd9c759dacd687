// Stand-in for the maker's logger (com.nd.smartcan.commons.util.logger.Logger), not in the repo:
// writes to android.util.Log; a Class tag logs under its simple name.
package com.nd.smartcan.commons.util.logger;

import android.util.Log;

public class Logger {
    private static String tag(Class<?> c) {
        return c == null ? "Logger" : c.getSimpleName();
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void v(String tag, String msg) {
        Log.v(tag, text(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void d(Class<?> c, String msg) {
        d(tag(c), msg);
    }

    public static void i(Class<?> c, String msg) {
        i(tag(c), msg);
    }

    public static void w(Class<?> c, String msg) {
        w(tag(c), msg);
    }

    public static void e(Class<?> c, String msg) {
        e(tag(c), msg);
    }
}
