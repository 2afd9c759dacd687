/*
 * Recent-list row for a one-to-one conversation. Construction is left to the shared base. The
 * title is looked up by contact id in the USER contact cache and mapped to its value, and
 * getFragmentClass names the one-to-one chat fragment.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import rx.Observable;

/**
 * A chat with one user: titled with the user's name, opens the one-to-one chat.
 */
public class P2PViewModel extends RecentConversationBase {

    public P2PViewModel(@NonNull Conversation conversation, @NonNull String contactId, boolean isGroup) {
        super(conversation, contactId, isGroup);
    }

    @Override
    public Observable<CharSequence> loadTitle(Context context, int iconSize) {
        // Context and iconSize go unused, so the title is just the cached user name with nothing
        // added.
        return ContactCacheManager.getInstance().getCache(ContactCacheType.USER)
                .getName(contactId)
                .map(NameValue.valueExtractor());
    }

    @Override
    protected Class<? extends ChatFragment> getFragmentClass() {
        return ChatFragment_P2P.class;
    }
}
