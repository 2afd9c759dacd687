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

    public static <T> T stringToObj(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
