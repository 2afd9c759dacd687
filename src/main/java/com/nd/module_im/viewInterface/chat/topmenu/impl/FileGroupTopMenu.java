/*
 * Group chat top menu that opens the group file list for the current conversation.
 */
package com.nd.module_im.viewInterface.chat.topmenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 群聊天面板-群文件
 *
 */
public class FileGroupTopMenu implements ChatTopMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_file);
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
        // The contact id of a group conversation is parsed as a long group id; a non-numeric id
        // makes Long.parseLong throw NumberFormatException.
        ChatFileListActivity_Group.start(context, Long.parseLong(conversation.getContactId()), conversation.getConversationId());
    }

    @Override
    public MessageEntity getEntity() {
        return MessageEntity.GROUP;
    }
}
