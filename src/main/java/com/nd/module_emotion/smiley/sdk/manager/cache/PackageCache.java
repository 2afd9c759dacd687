/*
 * Caches EmotionPackage objects in memory in two levels: the outer map is keyed by the buildKey of
 * uid and env, and the inner map by package id.
 */
package com.nd.module_emotion.smiley.sdk.manager.cache;

import android.text.TextUtils;

import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;

import java.util.HashMap;
import java.util.Map;

public class PackageCache extends BaseCache<Map<String, EmotionPackage>> {
    public PackageCache() {
        this.cache = new HashMap();
    }

    public EmotionPackage findPackage(String code, long uid, String env) {
        String key = buildKey(uid, env);
        // A uid of zero or below or an empty env makes the key null, so the lookup returns null;
        // for example, uid 42 and env "test" give the key 42+::+test.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(key) && this.cache.containsKey(key)) {
            Map<String, EmotionPackage> map = this.cache.get(key);
            return map.containsKey(code) ? map.get(code) : null;
        } else {
            return null;
        }
    }

    public void storePackage(EmotionPackage emotion, long uid, String env) {
        String key = buildKey(uid, env);
        // Packages with no id are ignored; storing a package whose id is already present replaces
        // the earlier entry for that uid and env.
        if (!TextUtils.isEmpty(key) && emotion != null && !TextUtils.isEmpty(emotion.getPkgId())) {
            Map<String, EmotionPackage> map;
            if (!this.cache.containsKey(key)) {
                map = new HashMap<>();
                this.cache.put(key, map);
            } else {
                map = this.cache.get(key);
            }

            map.put(emotion.getPkgId(), emotion);
        }
    }
}
