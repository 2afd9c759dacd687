package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Comment operations. Passing -1 for an org id means none, and the org parameters are then left
 * off the request. deleteComment takes no org ids, so CommentServiceImpl always sends its request
 * without them.
 */
public interface CommentService {
    /**
     * 发表一个评论
     * 
     * @param cmtirtComment
     *            评论信息
     * @param orgId
     *            组织id，没有传入-1
     * @param virtualOrgId
     *            虚拟组织id，没有传入-1
     * @return 发表好的评论信息
     * @throws DaoException
     *             请求失败
     */
    public CmtIrtComment createComment(CmtIrtPostComment cmtirtComment, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 删除评论
     * 
     * @param commentId
     *            评论ID
     * @throws DaoException
     *             请求失败
     */
    public CmtIrtComment deleteComment(String commentId) throws DaoException;

    /**
     * 获取评论列表
     * 
     * @param bizType
     *            业务ID
     * @param targetId
     *            目标ID
     * @param maxCommentId
     *            获取到的评论的最大ID
     * @param limit
     *            每页总数
     * @param isCount
     *            返回结果中是否带总数
     * @param orgId
     *            组织id，没有传入-1
     * @param virtualOrgId
     *            虚拟组织id，没有传入-1
     * @return 返回列表
     * @throws DaoException
     *             请求失败
     */
    public CmtIrtCommentList listComments(String bizType, String targetId, long maxCommentId, int limit, boolean isCount, long orgId, long virtualOrgId) throws DaoException;

}
