/*
 * One-to-one chat top menu that opens the image list of the current conversation.
 */
package com.nd.module_im.viewInterface.chat.topmenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatImageListActivity;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 单聊天面板-图片
 *
 */
public class P2PPictureTopMenu implements ChatTopMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_picture);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_icon_top_menu_picture;
    }

    @Override
    public String getSort() {
        return "picture";
    }

    @Override
    public void onClick(Context context, Conversation conversation) {
        // Unlike the file and history menus, this opens for any conversation type, using only the
        // conversation id, with the last argument fixed at 0.
        ChatImageListActivity.start(context, conversation.getConversationId(), 0);
    }

    @Override
    public MessageEntity getEntity() {
        return MessageEntity.PERSON;
    }
}
