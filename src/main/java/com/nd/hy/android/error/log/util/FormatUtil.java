package com.nd.hy.android.error.log.util;

/**
 * The file format of a resource address: the extension of its path, lower case, or "" when it has none.
 */
public final class FormatUtil {
    private FormatUtil() {
    }

    public static String getFormat(String url) {
        if (url == null) {
            return "";
        }
        String path = url.split("[?#]", 2)[0];
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash && dot < path.length() - 1 ? path.substring(dot + 1).toLowerCase(java.util.Locale.US) : "";
    }
}
