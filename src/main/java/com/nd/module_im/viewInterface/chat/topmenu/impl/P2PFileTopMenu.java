/*
 * One-to-one chat top menu that opens the file list of the conversation.
 */
package com.nd.module_im.viewInterface.chat.topmenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_P2P;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.IdentifiedConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 单聊天面板-文件
 *
 */
public class P2PFileTopMenu implements ChatTopMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_file);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_icon_top_menu_file;
    }

    @Override
    public String getSort() {
        return "file";
    }

    @Override
    public void onClick(Context context, Conversation conversation) {

        // Only IdentifiedConversation instances open the list; for any other conversation the
        // click does nothing.
        if (conversation instanceof IdentifiedConversation) {
            // The contact id is parsed as a long user id, and the conversation id is passed along
            // with it.
            ChatFileListActivity_P2P.start(context, Long.parseLong(conversation.getContactId()), conversation.getConversationId());
        }
    }

    @Override
    public MessageEntity getEntity() {
        return MessageEntity.PERSON;
    }
}
