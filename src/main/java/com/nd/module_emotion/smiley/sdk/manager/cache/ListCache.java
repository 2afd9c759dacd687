/*
 * Keeps a list of code strings for each uid and env, keyed by buildKey, and answers membership and
 * listing queries on it.
 */
package com.nd.module_emotion.smiley.sdk.manager.cache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class ListCache extends BaseCache<ItemList<String>> {
    public ListCache() {
        this.cache = new HashMap();
    }

    public boolean containsCode(String code, long uid, String env) {
        // A zero uid, an empty code or an empty env returns false before the map is read; a
        // negative uid passes this check, but buildKey then gives a null key.
        if (!TextUtils.isEmpty(code) && uid != 0L && !TextUtils.isEmpty(env)) {
            String key = buildKey(uid, env);
            if (this.cache.containsKey(key)) {
                ItemList<String> list = this.cache.get(key);
                return list.contains(code);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public List<String> getCodes(long uid, String env) {
        if (uid != 0L && !TextUtils.isEmpty(env)) {
            String key = buildKey(uid, env);
            if (this.cache.containsKey(key)) {
                ItemList<String> list = this.cache.get(key);
                // Returns a copy of the codes; null means either missing inputs or no list stored
                // for this uid and env.
                return list.snapshot();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
