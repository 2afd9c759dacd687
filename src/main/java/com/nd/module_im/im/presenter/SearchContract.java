package com.nd.module_im.im.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 类描述：搜索页面的契约类
 *
 */
public interface SearchContract {
    /**
     * SearchPresenter calls onSearchFailed from its error path, which includes a null search
     * result. For that reason it never passes null to onSearchResult.
     */
    interface SearchView2 {
        /**
         * 搜索失败时的回调
         */
        void onSearchFailed();

        /**
         * 返回查找的结果
         *
         * @param histories 搜索到的历史消息
         */
        void onSearchResult(List<ISDPMessage> histories);

        /**
         * 获取会话
         *
         * @return 要进行搜索的会话
         */
        Conversation getConversation();
    }

    /**
     * 搜索指定会话中的消息
     *
     * @param key        关键词
     * @param seq        起始位置
     * @param count      个数
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    void search(final String key, final long seq, final int count, final String startTime, final String endTime);

    /**
     * 判断是否正在搜索中
     *
     * @return true为正在搜索中
     */
    boolean isSearching();

    /**
     * 取消所有的搜索操作
     */
    void cancelSearch();
}
