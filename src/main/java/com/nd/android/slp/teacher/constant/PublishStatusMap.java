/*
 * Turns publish status keys into Chinese display labels through a static map that keeps insertion
 * order.
 */
package com.nd.android.slp.teacher.constant;

import java.util.LinkedHashMap;
import java.util.Map;

public class PublishStatusMap {

    public static Map<String, String> statusTexts = new LinkedHashMap<>();

    static {
        statusTexts.put("new", "未发布");
        statusTexts.put("assigned", "已发布");
    }

    /**
     * Returns null for any key other than new or assigned, including a null key.
     */
    public static String getStatusText(String status) {
        return statusTexts.get(status);
    }
}
