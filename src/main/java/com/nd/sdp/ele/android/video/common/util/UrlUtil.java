package com.nd.sdp.ele.android.video.common.util;

public class UrlUtil {

    /** The suffix of the URL's path with its dot, e.g. ".mp4"; empty when there is none. */
    public static String getSuffix(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot) : "";
    }
}
