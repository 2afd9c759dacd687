/*
 * Picks out agent conversations from a conversation list and matches the search key against each
 * agent's display name, its full pinyin and its pinyin initials. For each conversation the entity
 * type is resolved from the chatter URI and the group flag, the name is read from the agent
 * contact cache with a blocking wait, and the pinyin forms are built with jpinyin. A conversation
 * becomes an AgentResult only when SearchMatcher reports something other than NO_MATCH.
 */
package com.nd.module_im.search_v2.searcher;

import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinException;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.pojo.AgentResult;
import com.nd.module_im.search_v2.utils.MatchTypes;
import com.nd.module_im.search_v2.utils.SearchMatcher;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 接待
 */
public class AgentSearcher implements TypeSearcher<AgentResult> {


    @Override
    public List<AgentResult> search(List<Conversation> conversations, String key, boolean needMoreInfo) {
        List<AgentResult> results = new ArrayList<>();
        if (conversations != null && conversations.size() > 0) {
            for (Conversation conv : conversations) {
                // 过滤掉文件助手
                if (conv.getChatterURI().equals("281474976720003") && !ImFeatureConfig.getFileAideVisible()) {
                    continue;
                }
                final String chatterURI = conv.getChatterURI();
                // getType can return null for a URI it cannot classify, so such conversations are
                // dropped before getValue is called on the entity.
                final MessageEntity entity = MessageEntity.getType(chatterURI, ConversationUtils.isGroupConversation(conv));
                if (entity == null) continue;
                int type = entity.getValue();
                // Entities whose numeric value is below 4 are skipped, so only the higher values
                // reach the name lookup.
                if (type < 4) {
                    // This is not a Agent!
                    continue;
                }

                // Blocks until the agent cache's name stream emits its first item, so the loop
                // waits on each lookup in turn.
                CharSequence title = (CharSequence) ContactCacheManager.getInstance().getName(ContactCacheType.AGENT, chatterURI).toBlocking().first();
                // Falls back to the raw chatter URI when the cache yields an empty name, so the
                // name candidate is still the URI text.
                String name = chatterURI;
                if (!TextUtils.isEmpty(title)) {
                    name = title.toString();
                }
                String pinyinName = null;
                String shortPinyinName = null;
                // If jpinyin throws, one or both pinyin forms stay null and the conversation is
                // skipped below rather than matched on the name alone.
                try {
                    pinyinName = PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE);
                    shortPinyinName = PinyinHelper.getShortPinyin(name);
                } catch (PinyinException e) {
                    e.printStackTrace();
                }
                if (shortPinyinName != null && pinyinName != null) {
                    // Candidates are offered as full pinyin, pinyin initials, then the plain name,
                    // and getBestMatch returns the strongest MatchTypes found among them.
                    MatchTypes matchType = new SearchMatcher(key).addCandidate(pinyinName)
                            .addCandidate(shortPinyinName)
                            .addCandidate(name)
                            .getBestMatch();

                    if (matchType != MatchTypes.NO_MATCH) {
                        // The resolved entity is kept on the result so it records which agent kind
                        // matched.
                        results.add(AgentResult.newInstance(entity, chatterURI, conv.getConversationId(), name, matchType));
                    }
                }
            }
        }

        return results;
    }
}
