/*
 * Pairs one TypeSearcher with an optional fixed conversation list and runs it for a key. search
 * uses the fixed list when one was given and otherwise loads all valid conversations. It sorts
 * that list in place and hands it to the searcher. The static helpers supply the agent-entity test
 * and the key upper-casing that the searchers share.
 */
package com.nd.module_im.search_v2.searcher;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.pojo.SearchResult;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class SearchSession<T extends SearchResult> {

    private final TypeSearcher<T> typeSearcher;
    /**
     * When null, each search call loads a fresh list from ConversationUtils instead.
     */
    @Nullable
    private List<Conversation> conversations;


    public SearchSession(TypeSearcher<T> typeSearcher) {
        this(typeSearcher, null);
    }

    public SearchSession(TypeSearcher<T> typeSearcher, @Nullable List<Conversation> conversations) {
        this.typeSearcher = typeSearcher;
        this.conversations = conversations;
    }

    public List<T> search(String key, boolean needMoreInfo) {
        List<Conversation> localConv = conversations;
        if (conversations == null) {
            localConv = ConversationUtils.getAllValidConversations();
        }
        // Sorting is in place, so a list passed to the constructor is reordered by every search; a
        // null list is handed on unsorted.
        if (localConv != null)
            Collections.sort(localConv);

        return typeSearcher.search(localConv, key, needMoreInfo);
    }


    /**
     * True only for the three agent entity kinds; a null entity gives false.
     */
    public static boolean isAgentEntity(MessageEntity entityType) {

        boolean isGroupAgent = entityType == MessageEntity.GROUP_AGENT;
        boolean isFriendAgent = entityType == MessageEntity.FRIEND_AGENT;
        boolean isPSPAgent = entityType == MessageEntity.PSP_AGENT;

        return isGroupAgent || isFriendAgent || isPSPAgent;
    }

    /**
     * A null or empty key comes back unchanged; any other key is upper-cased with the default
     * locale, so "ab" becomes "AB".
     */
    public static String normalizeKey(String key) {
        if(!TextUtils.isEmpty(key)){
            key = key.toUpperCase();
        }
        return key;
    }
}
