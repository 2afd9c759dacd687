/*
 * The contract each contact-type cache fulfils: a NameValue name stream, a stream of full contacts
 * tagged as cached or fetched, a cache peek that may return null, and clear.
 */
package com.nd.module_im.contactCache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Observable;

/**
 * 联系人缓存数据源
 * @param <T> 联系人类型
 */
public interface ContactCacheSource<T> {

    @NonNull
    Observable<NameValue> getName(@NonNull final String key);

    Observable<NameValue> watchName(ContactCacheType type, String key);

    @NonNull
    Observable<CacheValue<T>> getValueStream(@NonNull final String key);

    @Nullable
    T getCached(@NonNull String key);

    /**
     * 清空所有的联系人缓存信息
     */
    void clear();
}
