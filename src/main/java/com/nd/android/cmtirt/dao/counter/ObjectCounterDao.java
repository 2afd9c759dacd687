/*
 * Fetches counters for a batch of objects by POSTing their ids to a path made of the business type
 * and object type, with an optional $select query. Org ids fixed at construction are appended by
 * OrgParamAppender unless either is -1. A null or empty id list never reaches the network: the
 * method answers with an empty list, and only real requests are timed and passed to
 * SlowRequestLogger.
 */
package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.util.OrgParamAppender;
import com.nd.android.cmtirt.util.SlowRequestLogger;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

public class ObjectCounterDao extends RestDao<CmtIrtObjectCounter> {
    private long orgId;

    private long virtualOrgId;

    /**
     * 实例化，默认不指定组织ID和虚拟组织ID
     */
    public ObjectCounterDao() {
        // -1 makes OrgParamAppender leave out both org parameters.
        this(-1, -1);
    }

    /**
     * 实例化
     * 
     * @param orgId
     *            组织ID
     * @param virtualOrgId
     *            虚拟组织ID
     */
    public ObjectCounterDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    /**
     * 目标计数资源地址
     */
    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}counters/object";
    }

    /**
     * 批量获取目标计数信息，目标ID为空时返回空列表
     * 
     * @param bizType
     *            业务ID
     * @param objectType
     *            目标类型
     * @param objectIds
     *            目标ID
     * @param select
     *            需返回的计数项类型(多个以","分隔)
     * @return 返回目标计数列表
     * @throws DaoException
     *             请求失败
     */
    public CmtIrtObjectCounterList getObjectCounters(String bizType, String objectType, CmtIrtObjectIds objectIds, String select) throws DaoException {

        long requestStartTime = System.currentTimeMillis();

        CmtIrtObjectCounterList result;
        // Covers a null wrapper, a null list and an empty list alike; callers still get a non-null
        // result whose items list is empty.
        if (objectIds == null || objectIds.getObjectIds() == null || objectIds.getObjectIds().isEmpty()) {
            result = new CmtIrtObjectCounterList();
            result.setItems(new ArrayList<CmtIrtObjectCounter>());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(getResourceUri());
            sb.append("/").append(bizType);
            sb.append("/").append(objectType);
            // A null or empty select adds no query, so the org parameters then open it with ?,
            // e.g. ${CmtIrtUrl}counters/object/b/o?orgId=5&vorgId=7.
            if (!TextUtils.isEmpty(select)) {
                sb.append("?").append("$select").append("=").append(select);
            }
            String requestURL = OrgParamAppender.appendOrgParams(sb, orgId, virtualOrgId);

            // The ids travel in the POST body, not the URL, so the query stays the same however
            // many ids are requested.
            result = post(requestURL, objectIds, null, CmtIrtObjectCounterList.class);
            SlowRequestLogger.logSlowRequest(requestURL, requestStartTime);
        }

        return result;
    }
}
