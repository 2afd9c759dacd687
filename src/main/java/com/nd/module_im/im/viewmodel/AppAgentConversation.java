/*
 * Recent-conversation entry for an application agent contact. The title comes from the AGENT
 * contact cache rather than a fixed string, so it is loaded asynchronously for contactId. Opening
 * the entry uses the system chat fragment.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_System;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import rx.Observable;

/**
 * E应用系统
 */

public class AppAgentConversation extends RecentConversationBase {

    public AppAgentConversation(@NonNull Conversation conversation, @NonNull String contactId, boolean isGroup) {
        super(conversation, contactId, isGroup);
    }

    @Override
    @NonNull
    public Observable<CharSequence> loadTitle(Context context, int iconSize) {
        // Looks up contactId in the AGENT contact cache and maps each NameValue result to its
        // value; the iconSize argument is not used.
        return ContactCacheManager.getInstance().getCache(ContactCacheType.AGENT)
                .getName(contactId)
                .map(NameValue.valueExtractor());
    }

    @Override
    protected Class<? extends ChatFragment> getFragmentClass() {
        // Uses the same system chat fragment as the friend and group agent entries.
        return ChatFragment_System.class;
    }
}
