/*
 * Stand-in for the maker's page SDK (com.nd.android.pagesdk), outside code that is not in this repo and no
 * registry serves. It reads the page server (stand-in: stubs/com/nd/standin/social/PageServerHandler) at the
 * address that the components configure (their me_url / mypage_url settings).
 */
package com.nd.android.pagesdk.dao;

import android.net.Uri;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.smartcan.frame.dao.CacheDao;

/** A page's menu (GET pages/{pageKey}?app=..), cached apart for each extra key (e.g. each user). */
public class PageInfoCacheDao extends CacheDao<PageInfo> {

    public interface CacheExtraKey {
        String getCacheExtraKey();
    }

    private final String appKey;
    private final String pageKey;
    private final CacheExtraKey extraKey;

    public PageInfoCacheDao(String appKey, String pageKey, CacheExtraKey extraKey) {
        this.appKey = appKey;
        this.pageKey = pageKey;
        this.extraKey = extraKey;
    }

    @Override
    protected String getResourceUri() {
        String url = PageManager.getInstance().getBaseUrl() + "pages/" + pageKey + "?app=" + Uri.encode(appKey);
        String extra = extraKey == null ? null : extraKey.getCacheExtraKey();
        return extra == null || extra.isEmpty() ? url : url + "&cache_key=" + Uri.encode(extra);
    }

    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }
}
