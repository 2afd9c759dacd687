package com.nd.module_im.friend.presenter;

import java.util.List;

/**
 * 黑名单
 */
public interface BlackListPresenter {


    /**
     * 好友黑名单 V表示
     */
    interface BlackListView {

        /**
         * 显示黑名单
         * @param blackList blackList
         */
        void showBlackList(List<String> blackList);

        /**
         * 添加黑名单失败
         * @param e e
         */
        void showAddError(Throwable e);

        /**
         * 添加黑名单成功
         */
        void onAddSucceeded(List<String> blackList);

        /**
         * 移除黑名单失败
         * @param e e
         */
        void showRemoveError(Throwable e);

        /**
         * 移除黑名单成功
         */
        void onRemoveSucceeded(List<String> blackList);
    }

    /**
     * 注册监听
     */
    void register();

    /**
     * 加入黑名单
     * @param uri 用户uri
     */
    void addToBlackList(String uri);

    /**
     * 取消注册
     */
    void unregister();

    /**
     * 移出黑名单
     * @param uri  uri
     */
    void removeFromBlackList(String uri);

    /**
     * 加载黑名单
     */
    void loadBlackList();

    /**
     * 是否屏蔽
     * @param uri 用户uri
     * @return true：被屏蔽 false：已解除
     */
    boolean isBlocked(String uri);
}
