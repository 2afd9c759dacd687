/*
 * Recent-list row for an official account conversation. The shared base holds the conversation and
 * contact id. The title is looked up by that id in the PSP contact cache and mapped to its value,
 * and getFragmentClass names the account chat fragment.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import rx.Observable;

/**
 * An official account's conversation: titled with the account's name, opens the account's chat.
 */
public class PspViewModel extends RecentConversationBase {

    public PspViewModel(@NonNull Conversation conversation, @NonNull String contactId, boolean isGroup) {
        super(conversation, contactId, isGroup);
    }

    @Override
    public Observable<CharSequence> loadTitle(Context context, int iconSize) {
        // Context and iconSize go unused; only the cached account name is shown.
        return ContactCacheManager.getInstance().getCache(ContactCacheType.PSP)
                .getName(contactId)
                .map(NameValue.valueExtractor());
    }

    @Override
    protected Class<? extends ChatFragment> getFragmentClass() {
        return ChatFragment_Psp.class;
    }
}
