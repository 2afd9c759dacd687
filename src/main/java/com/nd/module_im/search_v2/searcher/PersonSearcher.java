/*
 * Finds one-to-one person conversations whose cached user matches the search key, and returns them
 * sorted. For each PERSON entity the User is loaded from the user contact cache, tested with
 * SearchUtils.matchUser, and turned into a PersonResult holding the chatter URI, conversation id,
 * match type and display name. When needMoreInfo is set, the organisation code and node name from
 * the user's org extras are attached as well. The list is sorted with the results' own ordering
 * before it is returned.
 */
package com.nd.module_im.search_v2.searcher;

import android.text.TextUtils;

import com.nd.android.mycontact.c.UserInfoUtils;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.module_im.search_v2.utils.MatchTypes;
import com.nd.module_im.search_v2.utils.SearchUtils;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 检索人
 */
public class PersonSearcher implements TypeSearcher<PersonResult> {

    @Override
    public List<PersonResult> search(List<Conversation> conversations, String key, boolean needMoreInfo) {
        List<PersonResult> results = new ArrayList<>();
        if (conversations != null && conversations.size() > 0) {
            for (Conversation conv : conversations) {
                MessageEntity entityType = MessageEntity.getType(conv.getChatterURI(), ConversationUtils.isGroupConversation(conv));
                if (SearchSession.isAgentEntity(entityType)) continue;
                if (entityType != MessageEntity.PERSON) continue;
                User uInfo = null;
                try {
                    // With an empty key the lookup blocks on the cache stream until it emits; with
                    // a key it reads getCached directly without waiting on a stream.
                    if (TextUtils.isEmpty(key)) {
                        uInfo = (User) ((CacheValue) ContactCacheManager.getInstance().getCache(ContactCacheType.USER).getValueStream(conv.getChatterURI()).toBlocking().first()).second;
                    } else {
                        uInfo = (User) ContactCacheManager.getInstance().getCache(ContactCacheType.USER).getCached(conv.getChatterURI());
                    }
                } catch (Exception e) {
                    // Any lookup failure leaves uInfo null, so the conversation is skipped instead
                    // of ending the whole search.
                    e.printStackTrace();
                }

                if (uInfo != null) {
                    // matchUser decides both whether this user is included and the MatchTypes
                    // stored on the result.
                    MatchTypes matchType = SearchUtils.matchUser(key, uInfo);
                    if (matchType != MatchTypes.NO_MATCH) {
                        String nickname = UserInfoUtils.getDisplayName(uInfo);
                        // buildResult sets a null nickname, so the display name is supplied
                        // through appendNickname right after.
                        PersonResult personResult = buildResult(conv, uInfo, needMoreInfo, matchType);
                        personResult.appendNickname(nickname);
                        // The org fields are read again here and passed to the append methods, in
                        // addition to the values buildResult already set.
                        if (needMoreInfo) {
                            String orgCode = null;
                            String nodeName = null;
                            Map<String, Object> exInfo = uInfo.getOrgExInfo();
                            if (exInfo != null) {
                                // Both extras are cast to String; a missing key leaves its value
                                // null.
                                orgCode = (String) exInfo.get("org_user_code");
                                nodeName = (String) exInfo.get("node_name");
                            }
                            personResult.appendNodeName(nodeName);
                            personResult.appendOrgCode(orgCode);
                        }
                        results.add(personResult);
                    }
                }
            }
            // Sorting runs only when the input list was non-empty; otherwise the empty list is
            // returned as is.
            Collections.sort(results);
        }
        return results;
    }

    /**
     * Builds a result keyed by chatter URI and conversation id; org code and node name are filled
     * only when needMoreInfo is true and the user has org extras, and stay null otherwise.
     */
    private static PersonResult buildResult(Conversation conv, User uInfo, boolean needMoreInfo, MatchTypes matchTypes) {
        String orgCode = null;
        String nodeName = null;
        if (needMoreInfo && uInfo != null) {
            Map<String, Object> exInfo = uInfo.getOrgExInfo();
            if (exInfo != null) {
                orgCode = (String) exInfo.get("org_user_code");
                nodeName = (String) exInfo.get("node_name");
            }
        }
        return new PersonResult.Builder(conv.getChatterURI()).setConvId(conv.getConversationId()).setNickname((String) null).setOrgCode(orgCode).setNodeName(nodeName).setMatchTypes(matchTypes).build();
    }
}
