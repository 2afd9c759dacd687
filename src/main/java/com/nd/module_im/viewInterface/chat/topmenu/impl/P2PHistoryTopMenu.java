/*
 * One-to-one chat top menu that opens the message history, choosing which conversation id to pass
 * by the conversation's type.
 */
package com.nd.module_im.viewInterface.chat.topmenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenu;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.IdentifiedConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 单聊天面板-历史记录
 *
 */
public class P2PHistoryTopMenu implements ChatTopMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_history);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_icon_top_menu_history;
    }

    @Override
    public String getSort() {
        return "history";
    }

    @Override
    public void onClick(Context context, Conversation conversation) {
        // An IdentifiedConversation supplies its separate history conversation id; any other
        // conversation falls back to its own conversation id.
        if (conversation instanceof IdentifiedConversation) {
            // Both branches pass the activity resolved from the context rather than the context
            // itself.
            ChatHistoryMsgActivity.startChatHistory(ThemeContextHelper.getActivity(context), ((IdentifiedConversation)conversation).getHistoryConversationId());
        } else {
            ChatHistoryMsgActivity.startChatHistory(ThemeContextHelper.getActivity(context), conversation.getConversationId());
        }
    }

    @Override
    public MessageEntity getEntity() {
        return MessageEntity.PERSON;
    }
}
