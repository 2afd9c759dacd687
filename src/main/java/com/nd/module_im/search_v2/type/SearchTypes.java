/*
 * Factory for the module's search types, each paired with one of the click listeners nested here.
 * The types receive listener classes, not instances, and create them by reflection per click, so
 * each listener must stay a public static class with a no-argument constructor. Every listener
 * opens a chat for the tapped result. When the view's context implements
 * ConversationBean.ChatLauncher, it builds an intent only to pass its extras to launch with the
 * matching fragment class; otherwise it starts the chat directly from that context.
 */
package com.nd.module_im.search_v2.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.search_v2.listener.ItemClickListener;
import com.nd.module_im.search_v2.c.FriendSearchProvider;
import com.nd.module_im.search_v2.c.SearchProvider;
import com.nd.module_im.search_v2.pojo.AgentResult;
import com.nd.module_im.search_v2.pojo.GroupResult;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.module_im.search_v2.pojo.PspResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 对搜索的一些类型的封装
 * <p/>
 * 包括结果展示，点击事件等
 */
public class SearchTypes {

    /**
     * 搜索某人类型
     */
    public static ISearchType<PersonResult> createPersonType() {
        // Each factory returns a new instance on every call.
        return new PersonType(PersonResultClick.class);
    }

    /**
     * 搜索群组
     */
    public static ISearchType<GroupResult> createGroupType() {
        return new GroupType(GroupResultClick.class);
    }

    /**
     * 搜索Agent
     */
    public static ISearchType<AgentResult> createAgentType() {
        return new AgentType(AgentResultClick.class);
    }

    /**
     * 仅仅搜索联系人的类型
     * （如有需求，可以把组织结构也加入）
     */
    public static ISearchType<PersonResult> createContactOnlyPersonType() {
        // An anonymous PersonType subclass that keeps the click handling but narrows the providers
        // to local friends. Its recent search always returns an empty list, never null.
        return new PersonType(PersonResultClick.class) {
            @Override
            @SuppressWarnings("unchecked")
            public ArrayList<SearchProvider<PersonResult>> getSearchProvider() {
                ArrayList<SearchProvider<PersonResult>> strategies = new ArrayList<>();
                strategies.add(new FriendSearchProvider()); // 本地好友
                return strategies;
            }

            @Override
            @SuppressWarnings("unchecked")
            public List<PersonResult> searchRecentList(Context context, String key, boolean needMoreInfo) {
                return new ArrayList<>();
            }
        };
    }

    /**
     * 搜索公众号的类型
     */
    public static ISearchType<PspResult> createPspType() {
        return new PspType(SearchTypes.PspResultClick.class);
    }

    /**
     * 人条目点击事件
     */
    public static class PersonResultClick implements ItemClickListener<PersonResult> {
        @Override
        public void onItemClick(View v, PersonResult result, Bundle bundle) {
            // The person chat opens with a null conversation id, using only the uid and nickname.
            // The final startChat argument is false here, where the group listener passes true.
            if (v.getContext() instanceof ConversationBean.ChatLauncher) {
                Intent intent = ChatLaunchUtils.createChatIntent(v.getContext(), result.getUid(), null,
                        result.getNickname(), ChatFragment_P2P.class);
                ((ConversationBean.ChatLauncher) v.getContext())
                    .launch(v.getContext(), intent.getExtras(), ChatFragment_P2P.class);
            } else {
                ChatLaunchUtils.startChat(v.getContext(), String.valueOf(result.getUid()), null,
                    result.getNickname(), false);
            }
        }
    }

    /**
     * 群组条目点击事件
     */
    public static class GroupResultClick implements ItemClickListener<GroupResult> {
        @Override
        public void onItemClick(View v, GroupResult result, Bundle bundle) {
            if (v.getContext() instanceof ConversationBean.ChatLauncher) {
                // Unlike persons, groups pass their conversation id alongside the gid and name in
                // both branches.
                Intent intent = ChatLaunchUtils.createChatIntent(v.getContext(), result.getGid(), result.getConvId(),
                        result.getName(), ChatFragment_Group.class);
                ((ConversationBean.ChatLauncher) v.getContext())
                    .launch(v.getContext(), intent.getExtras(), ChatFragment_Group.class);
            } else {
                ChatLaunchUtils.startChat(v.getContext(), result.getGid(), result.getConvId(), result.getName(),
                    true);
            }
        }
    }

    /**
     * Agent条目点击事件
     */
    public static class AgentResultClick implements ItemClickListener<AgentResult> {
        @Override
        public void onItemClick(View v, AgentResult result, Bundle bundle) {
            // A null result does nothing.
            if (result != null) {
                Class<? extends ChatFragment> pChatClass;
                // One fixed agent id is routed to the file-assistant fragment; every other agent
                // opens the system chat fragment.
                if (result.getAid().equals("281474976720003")) {
                    pChatClass = ChatFragment_FileAssistant.class;
                } else {
                    pChatClass = ChatFragment_System.class;
                }
                // The intent is built before the branch because both paths use it: its extras go
                // to a ChatLauncher, and the whole intent goes to startActivity otherwise.
                Intent intent = ChatLaunchUtils.createChatIntent(v.getContext(), result.getAid(), result.getConvId(),
                        result.getName(), pChatClass);
                if (v.getContext() instanceof ConversationBean.ChatLauncher) {
                    ((ConversationBean.ChatLauncher) v.getContext()).launch(v.getContext(), intent.getExtras(),
                            pChatClass);
                } else {
                    v.getContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * psp条目点击事件
     */
    public static class PspResultClick implements ItemClickListener<PspResult> {
        @Override
        public void onItemClick(View v, PspResult result, Bundle bundle) {
            // Follows the agent listener's pattern with a single fragment class, keyed by the
            // account uri and conversation id.
            Intent intent = ChatLaunchUtils.createChatIntent(v.getContext(), result.getUri(), result.getConvId(),
                    result.getName(), ChatFragment_Psp.class);
            if (v.getContext() instanceof ConversationBean.ChatLauncher) {
                ((ConversationBean.ChatLauncher) v.getContext()).launch(v.getContext(), intent.getExtras(),
                        ChatFragment_Psp.class);
            } else {
                v.getContext().startActivity(intent);
            }
        }
    }

}
