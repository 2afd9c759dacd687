package com.nd.module_im.im.presenter;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.viewmodel.RecentConversation;

/**
 * 类描述：用于搜索最近联系人的契约类
 *
 */
public interface RecentSearchContract {
    /**
     * The view only exposes its result list and the begin and end notifications. Starting,
     * loading and stopping belong to the outer contract.
     */
    interface RecentSearchView {
        /**
         * 获取最近列表的数据
         *
         * @return 相关的数据集合
         */
        SortedList<RecentConversation> getResultList();

        /**
         * 通知加载开始
         */
        void onLoadBegin();

        /**
         * 通知加载结束
         */
        void onLoadEnd();
    }

    /**
     * 开始监听公众号订阅变化
     */
    void startListening();

    /**
     * 加载会话列表
     *
     * @param showProgress true时先通知视图开始加载
     */
    void loadConversations(boolean showProgress);

    /**
     * 停止监听并取消加载
     */
    void stopListening();
}
