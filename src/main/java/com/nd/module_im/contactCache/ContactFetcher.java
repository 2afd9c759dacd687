/*
 * A blocking load of one contact by key; the result is non-null, so failure must be reported by
 * throwing ContactProviderException.
 */
package com.nd.module_im.contactCache;

import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.exception.ContactProviderException;

/**
 * 获取联系人数据
 * @param <T> 联系人类型
 */
public interface ContactFetcher<T> {
    @NonNull
    T fetch(String key) throws ContactProviderException;
}
