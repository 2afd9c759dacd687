package com.nd.module_im.im.presenter;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

/**
 * 类描述：历史记录页面契约类
 *
 */
public interface HistoryContract {
    /**
     * The presenter passes null both when the view has no conversation and when loading fails, so
     * null does not by itself mean an empty history.
     */
    interface HistoryView {
        /**
         * 报告分页的历史记录的返回结果
         *
         * @param historyPage 历史记录 可能为null.
         */
        void showHistoryPage(Conversation.HistoryPage historyPage);

        /**
         * 获取会话
         *
         * @return 会话
         */
        Conversation getConversation();
    }
}
