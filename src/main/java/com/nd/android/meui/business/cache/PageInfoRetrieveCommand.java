/*
 * Wraps a home-page info cache lookup as a retrieve command. retrieveData casts the listener and
 * delegates to loadPage, which builds a PageInfoCacheDao on every call from the stored ownership
 * flag and extra key.
 */
package com.nd.android.meui.business.cache;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 * 用户主页信息查询
 */
public class PageInfoRetrieveCommand extends RetrieveDataCommand {

    private PageInfoCacheDao.CacheExtraKey cacheExtraKey = null;
    
    private boolean myHomePage = false;
    
    public void loadPage(IDataRetrieveListener listener, Map<String, Object> param, boolean isForceNet) {
        // Picks the page key from ownership: true gives mypage and false gives otherpage, so the
        // DAO gets a different key for one's own page than for other users' pages.
        String pageKey = myHomePage ? "mypage" : "otherpage";
        new PageInfoCacheDao("DEFAULT", pageKey, this.cacheExtraKey).get(listener, param, isForceNet);
    }

    /**
     * @param isMyHomePage 是否是自己的主页
     * @param cacheExtraKey 缓存附加键
     */
    public PageInfoRetrieveCommand(boolean isMyHomePage, PageInfoCacheDao.CacheExtraKey cacheExtraKey){
        this.cacheExtraKey = cacheExtraKey;
        this.myHomePage = isMyHomePage;
    }

    @Override
    public void retrieveData(Object listener, Map param, boolean isForceNet) {
        loadPage((IDataRetrieveListener)listener, param, isForceNet);
    }
    
}
