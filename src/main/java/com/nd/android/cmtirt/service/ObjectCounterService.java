package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * CommentServiceImpl-style batching: ObjectCounterServiceImpl joins select with commas, and null
 * or empty objectIds returns an empty list with no request.
 */
public interface ObjectCounterService {
    /**
     * 批量获取目标计数信息
     * 
     * @param bizType
     *            业务ID
     * @param objectType
     *            目标类型
     * @param objectIds
     *            目标ID
     * @param select
     *            需返回的计数项类型
     * @param orgId
     *            组织id，没有传入-1
     * @param virtualOrgId
     *            虚拟组织id，没有传入-1
     * @return 返回目标计数列表
     * @throws DaoException
     *             请求失败
     */
    public CmtIrtObjectCounterList getObjectCounters(String bizType, String objectType, List<String> objectIds, List<String> select, long orgId, long virtualOrgId) throws DaoException;
}
