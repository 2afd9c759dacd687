/*
 * Reads and writes RequestCache rows on top of OrmDao. The overridden insert and update cast their
 * argument to RequestCache, so any other bean type throws ClassCastException. Lookups by key query
 * the request_key column and act on the first row returned.
 */
package com.nd.android.component.mafnet.dao;

import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class RequestCacheDao extends OrmDao {

    @Override
    public boolean insert(Object bean) {
        RequestCache wantAddBean = (RequestCache) bean;
       return insertCache(wantAddBean);
    }

    @Override
    public int update(Object bean) {
        RequestCache wantModefyBean = (RequestCache)bean;
        return updateCache(wantModefyBean);
    }

    public boolean insertCache(RequestCache wantAddBean) {
        return super.insert(wantAddBean);
    }

    public int updateCache(RequestCache wantModefyBean) {
        return  super.update(wantModefyBean);
    }

    public RequestCache queryByKey(String requestKey) {
        List<RequestCache> datas = super.query("request_key", requestKey);
        if (datas != null && datas.size() > 0) {
            return datas.get(0);
        }
        return null;
    }

    /**
     * Deletes the first row that matches, by its generated id, and returns true; returns false
     * when no row has the key.
     */
    public boolean deleteByKey(String requestKey) {
        boolean isSuccess = false;
        List<RequestCache> datas = super.query("request_key", requestKey);
        if (datas != null && datas.size() > 0) {
            delete(datas.get(0).getId());
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Queries by request key first, inserts when nothing matches and updates otherwise; a null
     * bean does nothing.
     */
    public void saveOrUpdate(RequestCache wantAddBean){
        if (wantAddBean != null) {
            RequestCache cacheData = queryByKey(wantAddBean.getRequestKey());
            if (cacheData == null) {
                super.insert(wantAddBean);
            } else {
                super.update(wantAddBean);
            }
        }
    }
   

}
