// Stand-in for the maker's map helpers (com.nd.smartcan.commons.util.language.MapHelper), not in the repo.
package com.nd.smartcan.commons.util.language;

import java.util.Map;

public class MapHelper {
    public static String getStringValueByKey(Map<String, Object> map, String key, String defaultValue) {
        Object v = map == null ? null : map.get(key);
        return v == null ? defaultValue : v.toString();
    }

    public static long getLongValueByKey(Map<String, Object> map, String key, long defaultValue) {
        Object v = map == null ? null : map.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? defaultValue : Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
