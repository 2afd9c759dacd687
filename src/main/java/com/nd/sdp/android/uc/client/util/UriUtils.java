/*
 * Returns the text after the first occurrence of the host in the full URL, which is the path plus
 * any query.
 */
package com.nd.sdp.android.uc.client.util;

public class UriUtils {

    public static String extractPath(String host, String fullUrl) {
        String path;
        if (host != null && host.length() >= 0) {
            int index = fullUrl.indexOf(host);
            // For host a:80 and full URL text ending a:80/x?y, the result is /x?y; if the host is
            // not found, it is empty.
            path = index == -1 ? "" : fullUrl.substring(index + host.length());
        } else {
            path = "";
        }
        return path;
    }
}
