/*
 * Recent-conversation entry for the friend agent. Its title is a fixed localized string rather
 * than a contact name, emitted as a single value. Opening the entry uses the system chat fragment,
 * the same one used by the group and application agent entries.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_System;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import rx.Observable;

/**
 * 好友代理
 */

public class FriendAgentConversation extends RecentConversationBase {
    public FriendAgentConversation(@NonNull Conversation conversation, @NonNull String contactId, boolean isGroup) {
        super(conversation, contactId, isGroup);
    }

    @Override
    @NonNull
    public Observable<CharSequence> loadTitle(Context context, int iconSize) {
        // Emits one fixed string and completes; no cache lookup is made for contactId.
        return Observable.just((CharSequence) context.getString(R.string.im_chat_agent_friend));
    }

    @Override
    protected Class<? extends ChatFragment> getFragmentClass() {
        return ChatFragment_System.class;
    }
}
