/*
 * Recent-list row for a group conversation. The constructor hands everything to the shared base.
 * The title is looked up by contact id in the GROUP contact cache and mapped to its value, and
 * getFragmentClass names the group chat fragment.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_Group;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import rx.Observable;

/**
 * A group chat: titled with the group's name, opens the group chat.
 */
public class GroupViewModel extends RecentConversationBase {

    public GroupViewModel(@NonNull Conversation conversation, @NonNull String contactId, boolean isGroup) {
        super(conversation, contactId, isGroup);
    }

    @Override
    public Observable<CharSequence> loadTitle(Context context, int iconSize) {
        // Context and iconSize go unused; the title is only the cached group name.
        return ContactCacheManager.getInstance().getCache(ContactCacheType.GROUP)
                .getName(contactId)
                .map(NameValue.valueExtractor());
    }

    @Override
    protected Class<? extends ChatFragment> getFragmentClass() {
        return ChatFragment_Group.class;
    }
}
