package com.nd.module_im.im.presenter;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import nd.sdp.android.im.contact.friend.model.Concern;

/**
 * 类描述：(人或者群)相关的特别关注的契约类
 *
 */
public interface ConcernContract {
    /**
     * setConcerned and setUnconcerned get false right after showMessage when the network is
     * unavailable or the request fails. showLoading and hideLoading bracket only requests that
     * were actually sent. bindUri must be called first, because the presenter reads the bound uri
     * in every other call.
     */
    interface ConcernView {
        /**
         * 显示(人或者群)的特别关注
         *
         * @param concern 可能为null，即表示(人或群)没有被特别关注
         */
        void showConcern(@Nullable Concern concern);

        /**
         * 设置已特别关注状态显示
         *
         * @param result 为false, 表示处理失败
         */
        void setConcerned(boolean result);

        /**
         * 设置未特别关注状态显示
         *
         * @param result 为false, 表示处理失败
         */
        void setUnconcerned(boolean result);

        /**
         * 显示为特别关注发生改变
         */
        void onConcernUpdated();

        /**
         * 显示"特别关注"已被移除
         */
        void onConcernRemoved();

        /**
         * 显示"特别关注"的震动状态
         *
         * @param isShockEnabled 是否开启了震动提醒
         */
        void setShakeState(boolean isShockEnabled);

        /**
         * 显示提示信息
         *
         * @param messageId 消息资源ID
         */
        void showMessage(@StringRes int messageId);

        /**
         * 显示人或者群的特别关注的加载中状态
         */
        void showLoading();

        /**
         * 关闭人或者群的特别关注的加载中状态
         */
        void hideLoading();
    }

    /**
     * 绑定(人或者群)的URI
     *
     * @param uri 人或者群的URI
     */
    void bindUri(String uri);

    /**
     * 加载(人或者群)特别关注
     */
    void loadConcern();

    /**
     * 添加特别关注
     */
    void addConcern();

    /**
     * 移除特别关注
     */
    void removeConcern();

    /**
     * 设置或者取消设置特别关注的震动提醒
     *
     * @param enableShake true打开震动, 否则取消设置
     */
    void setShake(boolean enableShake);

    /**
     * 释放相关资源
     */
    void release();
}
