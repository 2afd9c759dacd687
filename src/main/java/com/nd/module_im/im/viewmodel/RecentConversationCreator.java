package com.nd.module_im.im.viewmodel;

import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

/**
 * Makes the recent list's row for a conversation.
 */
public interface RecentConversationCreator {

    RecentConversation createRecentConversation(@NonNull Conversation conversation)
            throws RecentConversationFactory.CreateRecentConversationException;

    /** The one row that folds all subscribed official accounts, showing the newest of them. */
    RecentConversation createPspGroup(@NonNull Conversation currentLastConversation);
}
