/*
 * Extracts parts of URI strings with android.net.Uri. Failures are caught and reported as null or
 * an empty map, so callers never see an exception.
 */
package com.nd.module_im.common.utils;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UriUtils {


    /**
     * 从一个完整的URI中截取其host和path<br>
     * 解析失败时返回null
     */
    public static String getHostAndPath(@NonNull String strUri) {
        try {
            Uri uri = Uri.parse(strUri);
            String host = uri.getHost();
            String path = uri.getPath();
            // A missing host gives null; a missing path leaves the host alone.
            if (host == null) {
                return null;
            }
            return path == null ? host : host + path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取uri的参数<br>
     * 解析失败时返回空的Map
     */
    public static Map<String, String> getQueryParams(@NonNull String strUri) {
        Map<String, String> params = new HashMap<>();
        try {
            Uri uri = Uri.parse(strUri);
            // An opaque URI such as "mailto:a@b" makes getQueryParameterNames throw, leaving the
            // map empty. For a repeated name, getQueryParameter keeps only the first value.
            Set<String> names = uri.getQueryParameterNames();
            if (names != null) {
                for (String name : names) {
                    String param = uri.getQueryParameter(name);
                    params.put(name, param);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

}
