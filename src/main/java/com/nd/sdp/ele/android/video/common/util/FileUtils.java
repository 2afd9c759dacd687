package com.nd.sdp.ele.android.video.common.util;

public class FileUtils {

    /** A path or file: URL, as opposed to a stream URL (http, rtmp, ...). */
    public static boolean isLocalFile(String url) {
        return url != null && (url.startsWith("/") || url.startsWith("file:"));
    }
}
