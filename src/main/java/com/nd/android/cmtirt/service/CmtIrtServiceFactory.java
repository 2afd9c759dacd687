/*
 * Enum singleton that hands out one shared instance of each service, built on its first request.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.service.impl.CommentServiceImpl;
import com.nd.android.cmtirt.service.impl.InterActionServiceImpl;
import com.nd.android.cmtirt.service.impl.ObjectCounterServiceImpl;

public enum CmtIrtServiceFactory {

    /**
     * The only instance; its service fields are never reset, so each service is created at most
     * once.
     */
    INSTANCE;

    private ObjectCounterService mCounterService; // 目标计数服务

    private CommentService mCommentService; // 评论操作服务

    private InterActionService mInterActionService; // 互动操作服务

    /**
     * 获取目标计数服务
     * 
     * @return 目标计数服务
     */
    public synchronized ObjectCounterService getCmtIrtCounterService() {
        // All three getters are synchronized on INSTANCE, so concurrent first calls create one
        // implementation and every later call returns that same object.
        if (mCounterService == null) {
            mCounterService = new ObjectCounterServiceImpl();
        }
        return mCounterService;
    }

    /**
     * 获取评论服务
     * 
     * @return 评论服务
     */
    public synchronized CommentService getCmtIrtCommentService() {
        if (mCommentService == null) {
            mCommentService = new CommentServiceImpl();
        }
        return mCommentService;
    }

    /**
     * 互动服务
     * 
     * @return 互动服务
     */
    public synchronized InterActionService getCmtIrtInterActionService() {
        if (mInterActionService == null) {
            mInterActionService = new InterActionServiceImpl();
        }
        return mInterActionService;
    }

}
