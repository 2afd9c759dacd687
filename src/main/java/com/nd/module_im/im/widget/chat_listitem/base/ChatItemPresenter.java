package com.nd.module_im.im.widget.chat_listitem.base;

import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息清单项的Presenter
 * <p>
 * 负责数据刷新
 *
 */
public interface ChatItemPresenter {
    /**
     * These are the view operations the presenter drives. ChatItemView implements them.
     */
    interface ItemView {
        void setName(String name);

        void setProgressVisible(boolean visible);

        void setFailedVisible(boolean visible);

        void setNameVisible(boolean visible);
    }

    /**
     * 初始化绑定数据
     *
     * @param message SDP Message
     */
    void bind(ISDPMessage message);

    /**
     * 头像点击事件回调
     *
     * @param message ISDPMessage
     * @param view    view
     */
    void onHeadClick(ISDPMessage message, View view);

    /**
     * 资源回收
     */
    void release();
}
