/*
 * Cache-backed DAO for the app list. Its request URL is the AppBoxConfig base URL plus
 * "applists/Android", optionally tagged with a cache_key query parameter taken from a
 * caller-supplied provider. getDefaultDetailDefine puts that URL and the expiry onto the data
 * source definition, so setExpireTime only affects definitions built after it is called.
 */
package com.nd.android.appbox.cache;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.appbox.AppBoxConfig;
import com.nd.android.appbox.model.AppList;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class AppListCacheDao extends CacheDao<AppList> {

    private final CacheExtraKeyProvider extraKey;
    /**
     * Passed to setExpire when setExpireTime has not been called.
     */
    private int expireTime = 600;

    /**
     * 提供附加到请求地址的 cache_key
     */
    public interface CacheExtraKeyProvider {
        String getKey();
    }

    public AppListCacheDao(@Nullable CacheExtraKeyProvider extraKey) {
        this.extraKey = extraKey;

    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        DataSourceDefine dataSourceDefine = super.getDefaultListDefine().withApi(getApiUrl());
        dataSourceDefine.setExpire(expireTime);
        return dataSourceDefine;
    }

    @NonNull
    private String getApiUrl() {
        String apiUrl = AppBoxConfig.getInstance().getBaseUrl()+"applists/Android";
        String cacheKey = getCacheKey();
        if (!TextUtils.isEmpty(getCacheKey())) {
            if (!apiUrl.contains("?")) {
                apiUrl += "?cache_key=";
                apiUrl += cacheKey;
            } else {
                if (apiUrl.endsWith("?")) {
                    apiUrl += "cache_key=" + cacheKey;
                } else {
                    apiUrl += "&cache_key=";
                    apiUrl += cacheKey;
                }
            }
        }
        return apiUrl;
    }



    @Override
    protected String getResourceUri() {
        return null;
    }

    @NonNull
    private String getCacheKey() {
        String cacheKey = "";
        if (extraKey != null && extraKey.getKey() != null) {
            cacheKey = Uri.encode(extraKey.getKey(), "utf-8");
        }
        return cacheKey;
    }

    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }
}
