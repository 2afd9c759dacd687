/*
 * Wraps a contact with a Boolean tag that the factories set: fromNetwork gives true and fromCache
 * gives false. valueExtractor returns a Func1 for map that drops the tag and keeps only the
 * contact.
 */
package com.nd.module_im.contactCache;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * 联系人信息
 * False表示从缓存中拿出来，True表示从网络拉取
 */
public class CacheValue<T> extends Pair<Boolean, T> {
    public CacheValue(Boolean isNetWork, T contact) {
        super(isNetWork, contact);
    }

    public static <T> CacheValue<T> fromNetwork(T contact) {
        return new CacheValue<>(true, contact);
    }

    public static <T> CacheValue<T> fromCache(T contact) {
        return new CacheValue<>(false, contact);
    }

    public static <T> Func1<CacheValue<T>, T> valueExtractor() {
        return new Func1<CacheValue<T>, T>() {
            @Override
            public T call(CacheValue<T> tInfo) {
                return tInfo.second;
            }
        };
    }
}
