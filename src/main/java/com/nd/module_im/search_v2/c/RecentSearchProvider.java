/*
 * Adapts a TypeSearcher to the provider interface by running it over conversations. It uses the
 * list given at construction or, when none was given, every valid conversation fetched at each
 * search. Offset and limit are ignored, so each call returns all hits.
 */
package com.nd.module_im.search_v2.c;

import android.support.annotation.Nullable;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.searcher.TypeSearcher;
import com.nd.module_im.search_v2.pojo.SearchResult;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

public class RecentSearchProvider<T extends SearchResult> implements SearchProvider<T> {
    public final TypeSearcher<T> recentSearcher;
    @Nullable
    private final List<Conversation> conversations;

    public RecentSearchProvider(TypeSearcher<T> recentSearcher) {
        this(recentSearcher, null);
    }

    public RecentSearchProvider(TypeSearcher<T> recentSearcher, @Nullable List<Conversation> conversations) {
        this.recentSearcher = recentSearcher;
        this.conversations = conversations;
    }

    @Override
    public List<T> search(String keyword, int offset, int limit) throws Throwable {
        List<Conversation> conversationList;
        // With no fixed list, conversations are re-read on every call, so results follow the
        // current conversations.
        if (conversations == null) {
            conversationList = ConversationUtils.getAllValidConversations();
        } else {
            conversationList = conversations;
        }
        return recentSearcher.search(conversationList, keyword, true);
    }

    @Override
    public boolean supportsPaging() {
        return false;
    }
}
