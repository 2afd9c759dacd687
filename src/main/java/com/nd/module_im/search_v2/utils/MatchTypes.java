package com.nd.module_im.search_v2.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * How a search key matched a value, from no match to a full match. A higher weight is a better
 * match; the comparison ignores case.
 */
public enum MatchTypes {
    NO_MATCH(0),
    CONTAIN(1),
    START(2),
    FULL(3);

    private final int mWeight;

    MatchTypes(int weight) {
        mWeight = weight;
    }

    public int getWeight() {
        return mWeight;
    }

    public static MatchTypes getMatchTypes(String key, String value) {
        // an empty key is the start of every value: the pickers list all recent contacts with it
        if (key == null || TextUtils.isEmpty(value)) {
            return NO_MATCH;
        }
        String k = key.toUpperCase(Locale.getDefault());
        String v = value.toUpperCase(Locale.getDefault());
        if (v.equals(k)) {
            return FULL;
        }
        if (v.startsWith(k)) {
            return START;
        }
        if (v.contains(k)) {
            return CONTAIN;
        }
        return NO_MATCH;
    }
}
