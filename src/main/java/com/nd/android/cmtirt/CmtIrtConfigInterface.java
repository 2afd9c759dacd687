/*
 * Supplies the current user id and the comment-interaction server address.
 */
package com.nd.android.cmtirt;

public interface CmtIrtConfigInterface {

    /**
     * 获取当前用户uid
     *
     * @return 当前用户uid
     */
    long getCurrentUid();

    /**
     * 获取评论互动服务器地址
     */
    public String getCmtIrtUrl();

}
