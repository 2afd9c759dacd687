package com.nd.module_emotion.smiley.sdk.manager.cache;

import android.text.TextUtils;

import java.util.Map;

public abstract class BaseCache<M> {
    protected Map<String, M> cache;

    // Key per user and environment; null when either is missing.
    protected static String buildKey(long uid, String env) {
        // For example, uid 7 with env "test" gives "7+::+test". A uid of 0 or less counts as
        // missing.
        return uid > 0L && !TextUtils.isEmpty(env) ? uid + "+::+" + env : null;
    }
}
