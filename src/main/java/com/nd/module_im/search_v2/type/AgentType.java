/*
 * Configures search over agent conversations: the provider and the recent search both scan the
 * list from ConversationUtils.getAgentConversations, with AgentSearcher matching entries. A tap
 * goes to a listener class instantiated by reflection. The section count is three and there is no
 * search-more entry.
 */
package com.nd.module_im.search_v2.type;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.listener.ItemClickListener;
import com.nd.module_im.search_v2.c.RecentSearchProvider;
import com.nd.module_im.search_v2.c.SearchProvider;
import com.nd.module_im.search_v2.pojo.AgentResult;
import com.nd.module_im.search_v2.searcher.AgentSearcher;
import com.nd.module_im.search_v2.searcher.SearchSession;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

/**
 * Agent类型
 */
public class AgentType implements ISearchType<AgentResult> {

    /**
     * Built lazily on the first getSearchProvider call and then reused, so its provider keeps the
     * conversation list fetched at that moment.
     */
    private ArrayList<SearchProvider<AgentResult>> mSearchProvider;
    private final Class<SearchTypes.AgentResultClick> mOnSendMsgAgentClickClass;

    /**
     * 构造函数
     *
     * @param onSendMsgAgentClickClassListener 点击事件
     */
    public AgentType(Class<SearchTypes.AgentResultClick> onSendMsgAgentClickClassListener) {
        mOnSendMsgAgentClickClass = onSendMsgAgentClickClassListener;
    }

    @Override
    public int getSubtypeResID() {
        return ResourceIds.StringRes2.im_chat_search_agent;
    }

    @Override
    public ArrayList<SearchProvider<AgentResult>> getSearchProvider() {
        if (mSearchProvider == null) {
            mSearchProvider = new ArrayList<>();
            List<Conversation> conversationList = ConversationUtils.getAgentConversations();
            mSearchProvider.add(new RecentSearchProvider<AgentResult>(new AgentSearcher(), conversationList));
        }
        return mSearchProvider;
    }

    @Override
    public boolean onClick(View v, AgentResult searchResult, Bundle arguments) {
        try {
            // Class.newInstance needs an accessible no-argument constructor. If instantiation
            // fails, the stack trace is printed and false is returned, while exceptions thrown by
            // onItemClick itself propagate.
            ItemClickListener<AgentResult> listener = mOnSendMsgAgentClickClass.newInstance();
            listener.onItemClick(v, searchResult, arguments);
            return true;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<AgentResult> searchRecentList(Context context, String key, boolean needMoreInfo) {
        // Unlike the cached provider, this fetches the agent conversations again on every call.
        List<Conversation> conversationList = ConversationUtils.getAgentConversations();
        return new SearchSession<AgentResult>(new AgentSearcher(), conversationList).search(key, needMoreInfo);
    }

    @Override
    public int getSectionName() {
        return ResourceIds.StringRes2.im_chat_search_agent;
    }

    @Override
    public boolean canSearchMoreInSectionSearch() {
        return false;
    }

    @Override
    public int getSectionCount() {
        return 3;
    }

    @Override
    public int getRecentSectionName() {
        // Returns 0 instead of a string resource id, unlike GroupType and PersonType.
        return 0;
    }
}
