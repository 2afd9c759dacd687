/*
 * Wraps a page-header cache lookup as a retrieve command. The framework calls retrieveData, which
 * casts the listener and hands off to loadHeader, where a fresh PageHeaderCacheDao built from the
 * stored uid and extra key performs the fetch.
 */
package com.nd.android.meui.business.cache;

import com.nd.android.pagesdk.dao.PageHeaderCacheDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 * 用户信息查询
 */
public class PageHeaderRetrieveCommand extends RetrieveDataCommand {

    private PageHeaderCacheDao.CacheExtraKey cacheExtraKey = null;
    
    private long uid = 0;

    public void loadHeader(IDataRetrieveListener listener, Map<String, Object> param, boolean isForceNet) {
        // A new DAO is built on every call, so the command keeps no DAO state between loads; only
        // uid and the extra key carry over.
        new PageHeaderCacheDao(this.cacheExtraKey, uid).get(listener, param, isForceNet);
    }

    /**
     * @param uid          用户Id
     * @param cacheExtraKey 缓存附加键
     */
    public PageHeaderRetrieveCommand(long uid, PageHeaderCacheDao.CacheExtraKey cacheExtraKey){
        this.cacheExtraKey = cacheExtraKey;
        this.uid = uid;
    }

    @Override
    public void retrieveData(Object listener, Map param, boolean isForceNet) {
        loadHeader((IDataRetrieveListener)listener, param, isForceNet);
    }
    
}
