/*
 * Stand-in for the maker's url checker (com.nd.commonResource.activity), outside code that is not in this repo:
 * a valid url has a scheme and a host (or a path for local schemes); a web url is http or https.
 */
package com.nd.commonResource.activity;

import android.net.Uri;
import android.text.TextUtils;

public class UrlChecker {

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        return !TextUtils.isEmpty(uri.getScheme()) && (!TextUtils.isEmpty(uri.getHost()) || !TextUtils.isEmpty(uri.getPath()));
    }

    public static boolean isWebUrl(String url) {
        if (!isValidUrl(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme().toLowerCase();
        return ("http".equals(scheme) || "https".equals(scheme)) && !TextUtils.isEmpty(Uri.parse(url.trim()).getHost());
    }
}
