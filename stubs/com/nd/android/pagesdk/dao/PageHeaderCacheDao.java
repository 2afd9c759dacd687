/*
 * Stand-in for the maker's page SDK (com.nd.android.pagesdk), outside code that is not in this repo and no
 * registry serves. It reads the page server (stand-in: stubs/com/nd/standin/social/PageServerHandler) at the
 * address that the components configure (their me_url / mypage_url settings).
 */
package com.nd.android.pagesdk.dao;

import android.net.Uri;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageHeaderInfo;
import com.nd.smartcan.frame.dao.CacheDao;

/** A user's page header (GET headers/{uid}, or the custom header address), cached apart for each extra key. */
public class PageHeaderCacheDao extends CacheDao<PageHeaderInfo> {

    public interface CacheExtraKey {
        String getCacheExtraKey();
    }

    private final CacheExtraKey extraKey;
    private final long uid;

    public PageHeaderCacheDao(CacheExtraKey extraKey, long uid) {
        this.extraKey = extraKey;
        this.uid = uid;
    }

    @Override
    protected String getResourceUri() {
        String custom = PageManager.getInstance().getCustomPageHeaderUrl();
        String url = custom != null && !custom.isEmpty() ? custom.replace("{uid}", String.valueOf(uid))
                : PageManager.getInstance().getBaseUrl() + "headers/" + uid;
        String extra = extraKey == null ? null : extraKey.getCacheExtraKey();
        if (extra == null || extra.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "cache_key=" + Uri.encode(extra);
    }
}
