package com.nd.sdp.ele.android.video.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {

    /** The stack trace as text, cut to at most maxLength characters. */
    public static String getStackTraceString(Throwable throwable, int maxLength) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String text = writer.toString();
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
}
