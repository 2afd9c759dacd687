/*
 * Implements CommentService by creating a fresh CommentDao for every call and passing the
 * arguments through, so no state is kept between calls. Create and list forward the caller's org
 * ids to the DAO; delete uses the default DAO with -1 ids, so delete requests never carry org
 * parameters.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.dao.comment.CommentDao;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CommentService;
import com.nd.smartcan.frame.exception.DaoException;

public class CommentServiceImpl implements CommentService {

    @Override
    public CmtIrtComment createComment(CmtIrtPostComment postComment, long orgId, long virtualOrgId)
            throws DaoException {

        CommentDao dao = new CommentDao(orgId, virtualOrgId);
        return dao.createComment(postComment);
    }

    @Override
    public CmtIrtComment deleteComment(String commentId) throws DaoException {
        CommentDao dao = new CommentDao();
        return dao.deleteComment(commentId);
    }

    @Override
    public CmtIrtCommentList listComments(String bizType, String targetId, long maxCommentId, int limit,
            boolean isCount, long orgId, long virtualOrgId) throws DaoException {
        // The DAO lives only for this call; its org ids end up as the orgId and vorgId query
        // parameters.
        CommentDao dao = new CommentDao(orgId, virtualOrgId);
        return dao.listComments(bizType, targetId, maxCommentId, limit, isCount);
    }
}
