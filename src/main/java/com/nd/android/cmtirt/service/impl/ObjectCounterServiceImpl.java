/*
 * Adapts list arguments to ObjectCounterDao: wraps the ids in a request body object and joins the
 * select items into one comma-separated string, then delegates to a new DAO that carries the org
 * ids.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.dao.counter.ObjectCounterDao;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.service.ObjectCounterService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ObjectCounterServiceImpl implements ObjectCounterService {

    @Override
    public CmtIrtObjectCounterList getObjectCounters(String bizType, String objectType, List<String> objectIds,
            List<String> select, long orgId, long virtualOrgId) throws DaoException {

        ObjectCounterDao dao = new ObjectCounterDao(orgId, virtualOrgId);
        CmtIrtObjectIds objectIdsObj = new CmtIrtObjectIds();
        // Set even when null; the DAO then returns an empty list without sending a request.
        objectIdsObj.setObjectIds(objectIds);

        StringBuilder sb = new StringBuilder();

        // 计数项以","拼接
        if (select != null && select.size() > 0) {
            sb.append(select.get(0));
            for (int loop = 1, len = select.size(); loop < len; loop++) {
                sb.append(",").append(select.get(loop));
            }
        }

        // For select [like, comment] the string is like,comment; a null or empty list gives an
        // empty string, which the DAO leaves out of the URL.
        return dao.getObjectCounters(bizType, objectType, objectIdsObj, sb.toString());
    }

}
