/*
 * Chat screen for the file assistant conversation, built on the peer-to-peer chat screen with its
 * social features switched off. The flower area is hidden once the conversation loads, petals and
 * online status are disabled, and contacts are looked up with the agent cache type. The title is a
 * fixed string resource rather than the contact's name.
 */
package com.nd.module_im.im.fragment;

import android.content.Intent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.activity.FriendDetailActivity;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 聊聊界面-文件助手
 */
public class ChatFragment_FileAssistant extends ChatFragment_P2P {

    @Override
    protected void loadConversation(String conversationId) {
        super.loadConversation(conversationId);
        flowerLayout.setVisibility(View.GONE);
    }

    @Override
    protected ContactCacheType getContactCacheType() {
        return ContactCacheType.AGENT;
    }

    @Override
    protected void openChatDetail() {
        // Without a loaded conversation there is no id to pass, so a toast is shown instead of
        // opening the detail screen.
        if (conversation == null) {
            ToastUtils.showToastRes(getActivity(), R.string.im_chat_conversation_init_id_fail);
            return;
        }

        Intent detailIntent = new Intent(getActivity(), FriendDetailActivity.class);
        detailIntent.putExtra("CONVERSATION_ID", conversation.getConversationId());
        detailIntent.putExtra("FRIEND_ID", contactId);
        detailIntent.putExtra("CONVERSATION_NAME", conversationName);
        // The detail screen is told to hide blacklist, add-friend and concern settings and is
        // tagged as the file assistant entity.
        detailIntent.putExtra("SHOW_ADD_BLACKLIST", false);
        detailIntent.putExtra("SHOW_ADD_FRIEND", false);
        detailIntent.putExtra("SHOW_CONCERN_SETTING", false);
        detailIntent.putExtra("MESSAGE_ENTITY", MessageEntity.FILE_ASSISTANT);
        startActivity(detailIntent);
    }

    @Override
    protected void refreshContactName() {
        conversationName = getString(R.string.im_chat_file_assistant);
        refreshTitle();
    }

    @Override
    protected boolean isPetalEnabled() {
        return false;
    }

    @Override
    protected boolean isOnlineStatusEnabled() {
        return false;
    }

}
