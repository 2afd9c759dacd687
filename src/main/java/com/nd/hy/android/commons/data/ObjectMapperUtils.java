/*
 * Hands out one Jackson mapper for the whole app, configured once.
 */
package com.nd.hy.android.commons.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * One shared Jackson mapper that ignores unknown properties.
 */
public final class ObjectMapperUtils {

    /**
     * Every caller gets this same instance, so changing its configuration changes it for all of
     * them.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ObjectMapperUtils() {
    }

    public static ObjectMapper getMapperInstance() {
        return MAPPER;
    }
}
