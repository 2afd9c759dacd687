/*
 * Serializes any object to JSON with one lazily created, shared Jackson ObjectMapper; any failure
 * is printed and returns null instead of throwing.
 */
package com.nd.hy.android.error.log.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {
    static ObjectMapper mapper;

    public static String toJson(Object object) {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        String ret = null;
        try {
            ret = mapper.writeValueAsString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
