/*
 * Finds group conversations whose group name, short or full sequencer text, or group ID contains
 * the search key. Each conversation's chatter URI must parse as a long and resolve to the GROUP
 * entity. The Group is then read from the contact cache with a blocking wait, stored in the shared
 * static map under its numeric ID, and tested by matchGroup. Matching groups are reported as
 * GroupResults that always carry MatchTypes.START.
 */
package com.nd.module_im.search_v2.searcher;

import android.support.v4.util.LongSparseArray;

import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.pojo.GroupResult;
import com.nd.module_im.search_v2.utils.MatchTypes;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 群
 */
public class GroupSearcher implements TypeSearcher<GroupResult> {

    /**
     * Static map from numeric group ID to the last Group fetched, shared by every GroupSearcher
     * instance; it is written during search and recreated if it is ever null.
     */
    private static volatile LongSparseArray<Group> groupCache = new LongSparseArray<>();

    @Override
    public List<GroupResult> search(List<Conversation> conversations, String key, boolean needMoreInfo) {
        List<GroupResult> results = new ArrayList<>();
        if (conversations != null && conversations.size() > 0) {
            for (Conversation conv : conversations) {
                long gid = 0;
                try {
                    // Conversations whose chatter URI is not a number are skipped, since the map
                    // key below needs a long.
                    gid = Long.valueOf(conv.getChatterURI());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                MessageEntity entity = MessageEntity.getType(conv.getChatterURI(), ConversationUtils.isGroupConversation(conv));
                // Agent entities are rejected before the GROUP check, so group agent chats never
                // appear in these results.
                if (SearchSession.isAgentEntity(entity)) continue;
                if (entity != MessageEntity.GROUP) continue;
                // Blocks until the group cache emits its first CacheValue and takes its second
                // field as the Group, which may be null.
                Group group = (Group) ((CacheValue) ContactCacheManager.getInstance().getCache(ContactCacheType.GROUP).getValueStream(conv.getChatterURI()).toBlocking().first()).second;
                if (group != null) {
                    if (groupCache == null) {
                        groupCache = new LongSparseArray<>();
                    }
                    groupCache.put(gid, group);
                    if (matchGroup(key, group, conv)) {
                        // Every match is labelled START whichever field or position matched,
                        // because matchGroup only answers yes or no.
                        results.add(GroupResult.newInstance(conv.getChatterURI(), conv.getConversationId(), group.getGroupName(), MatchTypes.START));
                    }
                }
            }
        }
        return results;
    }

    private boolean matchGroup(final String key, final Group group, Conversation conv) {
        // The key and each group field are upper-cased so the test ignores letter case; key "ab"
        // matches group name "Lab" because "LAB" contains "AB".
        String upperCaseKey = SearchSession.normalizeKey(key);
        boolean match = false;
        if (group != null) {
            final String groupName = SearchSession.normalizeKey(group.getGroupName());
            final String groupStartShortPinyin = SearchSession.normalizeKey(group.getSequencer());
            final String groupStartPinyin = SearchSession.normalizeKey(group.getFullSequencer());
            // A plain substring test: the key may fall anywhere in the name, the short sequencer
            // or the full sequencer, and a null field is simply passed over.
            match = (groupName != null && groupName.contains(upperCaseKey)) || (groupStartShortPinyin != null && groupStartShortPinyin.contains(upperCaseKey)) || (groupStartPinyin != null && groupStartPinyin.contains(upperCaseKey));
        }

        // The group ID is consulted only when no name field matched, e.g. key "1234" finds a group
        // whose URI is "5123456".
        if (!match) {
            if (conv == null) {
                match = false;
            } else {
                //群ID,转换大写后不影响匹配结果
                match = conv.getChatterURI().contains(upperCaseKey);
            }
        }
        return match;
    }

}
