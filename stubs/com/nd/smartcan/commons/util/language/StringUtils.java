// Stand-in for the maker's string helpers (com.nd.smartcan.commons.util.language.StringUtils), not in the repo.
package com.nd.smartcan.commons.util.language;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static int parseStringToInt(String s, int defaultValue) {
        try {
            return s == null ? defaultValue : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
