package com.nd.module_im.viewInterface.chat.topmenu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 聊天角菜单项
 *
 */
public interface ChatTopMenu {

    /**
     * 获取点击项标题
     */
    String getTitle(Context context);

    /**
     * 获取点击项图标
     */
    int getIconRes();

    /**
     * 获取排序
     */
    String getSort();

    /**
     * 获取实体类型
     */
    MessageEntity getEntity();

    /**
     * 点击项触发动作
     */
    void onClick(Context context, Conversation conversation);
}
