// Stand-in for the maker's request helpers (com.nd.smartcan.core.restful.ClientResourceUtils), not in
// the repo: the Accept-Language value of the app and JSON to object through Jackson.
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Locale;

public class ClientResourceUtils {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String getMafAcceptLanguage() {
        Locale l = Locale.getDefault();
        return l.getCountry().length() == 0 ? l.getLanguage() : l.getLanguage() + "-" + l.getCountry();
    }

    public static String getAppMafAcceptLanguage() {
        return getMafAcceptLanguage();
    }

    /** The object of a JSON text (null for null); a parse failure is a ResourceException. */
    public static <T> T stringToObj(String json, Class<T> type) throws ResourceException {
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, null, e);
        }
    }
}
