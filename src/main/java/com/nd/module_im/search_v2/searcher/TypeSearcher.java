/*
 * Contract shared by the per-type searchers: filter a conversation list by key into typed results.
 */
package com.nd.module_im.search_v2.searcher;

import com.nd.module_im.search_v2.pojo.SearchResult;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

public interface TypeSearcher<T extends SearchResult> {

    List<T> search(List<Conversation> conversations, String key, boolean needMoreInfo);

}
