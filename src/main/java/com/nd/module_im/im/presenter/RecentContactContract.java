package com.nd.module_im.im.presenter;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.viewmodel.RecentConversation;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/**
 * 类描述：最近联系人页面的契约类
 *
 */
public interface RecentContactContract {
    /**
     * Subscription callbacks reach this view on the main thread. The list from getRecentList is
     * edited in place inside one batched update. scrollTo receives either 0 or an index already
     * shifted by the header count.
     */
    interface RecentContactView {
        /**
         * 滚动到指定位置
         *
         * @param position 位置索引
         */
        void scrollTo(int position);

        /**
         * 显示当前连接的状态
         *
         * @param status 连接的状态值
         */
        void showConnectionStatus(IMConnectionStatus status);

        /**
         * 显示强制下线
         */
        void onForceOffline();

        /**
         * 设置组件的连接状态
         *
         * @param isOnline false为未连接
         */
        void setOnlineState(boolean isOnline);

        /**
         * 设置未读消息数的显示
         *
         * @param unreadCount 未读消息数
         */
        void showUnreadCount(Integer unreadCount);

        /**
         * 设置加载中显示状态
         *
         * @param isLoading true是加载中
         */
        void setLoadingState(boolean isLoading);

        /**
         * 获取最近联系人列表
         *
         * @return 最近联系人列表
         */
        SortedList<RecentConversation> getRecentList();
    }

    /**
     * 持续监听强制下线和连接状态
     * <p>订阅后一直有效，除非调用{@link #dispose()}
     * 其回调函数如下:</p>
     * <pre>
     *     subscribeEvents() -&gt; RecentContactView#onForceOffline()
     *                       -&gt; RecentContactView#showConnectionStatus()
     * </pre>
     */
    void subscribeEvents();

    /**
     * 可见时开始执行的方法
     */
    void onStart();

    /**
     * 注册声明周期记录器
     */
    void registerLifecycle();

    /**
     * 注销声明周期记录器
     */
    void unregisterLifecycle();

    /**
     * 加载最近会话列表
     */
    void loadRecent();

    /**
     * 释放资源
     */
    void dispose();

    /**
     * 滚动到下一个未读消息
     *
     * @param iHeaderCount 列表的header个数(在Android,执行adapter.notifyDataSetChange()时, 需要加上header的个数)
     * @param iPosition    当前位置
     * @param iCount       列表末尾的索引位置
     */
    void scrollToNextUnread(int iHeaderCount, int iPosition, int iCount);
}
