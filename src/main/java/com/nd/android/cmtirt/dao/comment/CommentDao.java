/*
 * Sends create, delete and list requests for comments through the inherited RestDao helpers, each
 * against a path built from the getResourceUri template. The two org ids are fixed per instance,
 * and OrgParamAppender adds them as query parameters to each request URL unless either is -1.
 * Delete and list time their request and pass the final URL to SlowRequestLogger after it returns;
 * create does not.
 */
package com.nd.android.cmtirt.dao.comment;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.util.OrgParamAppender;
import com.nd.android.cmtirt.util.SlowRequestLogger;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class CommentDao extends RestDao<CmtIrtPostComment> {
    /**
     * Together with virtualOrgId, decides whether the orgId and vorgId query parameters are sent;
     * -1 in either one sends neither.
     */
    private long orgId;

    private long virtualOrgId;

    /**
     * 实例化，默认不指定组织ID和虚拟组织ID
     */
    public CommentDao() {
        // -1 is the value OrgParamAppender treats as absent, so requests from this instance carry
        // no org parameters.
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
    public CommentDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    /**
     * 评论资源地址
     */
    @Override
    protected String getResourceUri() {
        // The ${CmtIrtUrl} placeholder stays in every URL built here; SlowRequestLogger swaps it
        // for the configured base URL only in the text it logs.
        return "${CmtIrtUrl}comments";
    }

    /**
     * 发表一个评论
     * 
     * @param cmtirtComment
     *            评论信息
     * @return 发表好的评论信息
     * @throws DaoException
     *             请求失败
     */
    public CmtIrtComment createComment(CmtIrtPostComment cmtirtComment) throws DaoException {

        // Only the bare resource path is used, so the org parameters open the query with ?; org
        // ids 5 and 7 give ${CmtIrtUrl}comments?orgId=5&vorgId=7.
        String uri = OrgParamAppender.appendOrgParams(getResourceUri(), orgId, virtualOrgId);
        return post(uri, cmtirtComment, null, CmtIrtComment.class);
    }

    /**
     * 删除评论
     * 
     * @param commentId
     *            评论ID
     * @throws DaoException
     *             请求失败
     */
    public CmtIrtComment deleteComment(String commentId) throws DaoException {
        // Taken before the URL is built, so the logged time includes building it; if delete
        // throws, the exception propagates and nothing is logged.
        long requestStartTime = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        sb.append(getResourceUri());
        // For id abc the path becomes ${CmtIrtUrl}comments/abc, with any org parameters after a ?.
        sb.append("/").append(commentId);

        String requestURL = OrgParamAppender.appendOrgParams(sb, orgId, virtualOrgId);
        CmtIrtComment result = delete(requestURL, null, CmtIrtComment.class);

        SlowRequestLogger.logSlowRequest(requestURL, requestStartTime);

        return result;
    }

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
     * @return 返回列表
     * @throws DaoException
     *             请求失败
     */
    public CmtIrtCommentList listComments(String bizType, String targetId, long maxCommentId, int limit, boolean isCount) throws DaoException {
        long requestStartTime = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        sb.append(getResourceUri());
        sb.append("/").append("list");
        sb.append("/").append("toobj");
        sb.append("/").append(bizType);
        sb.append("/").append(targetId);
        // The query already starts here with ?, so OrgParamAppender finds it and joins the org
        // parameters with & instead.
        sb.append("?").append("max_cmt_id").append("=").append(maxCommentId);
        sb.append("&").append("$limit").append("=").append(limit);
        sb.append("&").append("$count").append("=").append(isCount);

        // Example: bizType b, targetId t, maxCommentId 0, limit 20, isCount true and org ids 5 and
        // 7 give
        // ${CmtIrtUrl}comments/list/toobj/b/t?max_cmt_id=0&$limit=20&$count=true&orgId=5&vorgId=7.
        String requestURL = OrgParamAppender.appendOrgParams(sb, orgId, virtualOrgId);

        CmtIrtCommentList result = get(requestURL, null, CmtIrtCommentList.class);
        SlowRequestLogger.logSlowRequest(requestURL, requestStartTime);
        return result;
    }
}
