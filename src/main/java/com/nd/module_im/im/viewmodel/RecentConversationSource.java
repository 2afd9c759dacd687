package com.nd.module_im.im.viewmodel;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import rx.Observable;

/**
 * Where the recent list gets its rows.
 */
public interface RecentConversationSource {

    /** The rows, sorted, again whenever the conversations change. */
    Observable<List<RecentConversation>> getRecentConversations();

    /** The conversations that have something to show, again whenever they change. */
    Observable<List<Conversation>> getConversations();
}
