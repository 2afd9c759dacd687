/*
 * Fetches a user by numeric id and tries a second lookup variant when the first returns null. Ids
 * whose lookup failed with HTTP 400 are remembered for a day, so later requests for them fail at
 * once. Every failure surfaces as ContactProviderException.
 */
package com.nd.module_im.contactCache.provider;

import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.module_im.contactCache.ContactFetcher;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.HttpURLConnection;

import nd.sdp.android.im.core.utils.NumberUtils;

/**
 * 用户信息获取
 */
public class UserProvider implements ContactFetcher<User> {
    /**
     * 缺失的内容缓存
     */
    protected final ExpiringLruCache<String, String> missCache;

    public UserProvider() {
        missCache = new ExpiringLruCache<>(3000, DateUtils.DAY_IN_MILLIS);
    }

    @NonNull
    @Override
    public User fetch(String key) throws ContactProviderException {
        // A remembered miss short-circuits, so the same key throws immediately without any lookup
        // until its entry leaves the 3000-entry cache.
        if (missCache.get(key) != null) {
            // 说明之前已经确定缺失
            throw new ContactProviderException("get user is null");
        }
        try {
            User user = UCManager.getInstance().getUserById(NumberUtils.toLong(key), null);
            if (user == null) {
                user = UCManager.getInstance().getUserById(NumberUtils.toLong(key), null, true);
            }
            // A null result from both lookups throws but is not recorded in missCache, so the next
            // fetch tries again.
            if (user == null) {
                throw new ContactProviderException("get user is null");
            }
            return user;
        } catch (DaoException e) {
            // 执行失败，检查是否为400错误
            if (e.getStatus().getCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                // 确认用户信息的缺失
                missCache.put(key, key);
            }
            // Only a 400 status marks the id as missing; any other DaoException is rethrown
            // without being recorded.
            throw new ContactProviderException(e);
        }
    }
}
