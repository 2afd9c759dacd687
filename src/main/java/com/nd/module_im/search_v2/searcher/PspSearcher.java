/*
 * Finds public-account conversations whose account name, spelling or spelling index matches the
 * search key. Each chatter URI must parse as a long and resolve to PUBLIC_NUMBER. The account
 * detail is fetched through OfficialAccountHelper, kept in a shared static map under that number,
 * and scored by matchAccount with SearchMatcher. Accounts with a match other than NO_MATCH become
 * PspResults carrying the detail's URI and name.
 */
package com.nd.module_im.search_v2.searcher;

import android.support.v4.util.LongSparseArray;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.pojo.PspResult;
import com.nd.module_im.search_v2.utils.MatchTypes;
import com.nd.module_im.search_v2.utils.SearchMatcher;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.OfficialAccountHelper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 公共号
 */
public class PspSearcher implements TypeSearcher<PspResult> {

    /**
     * Static map from numeric account ID to the latest fetched detail, shared across instances and
     * written on each search.
     */
    private static volatile LongSparseArray<OfficialAccountDetail> officialAccountCache = new LongSparseArray<>();

    @Override
    public List<PspResult> search(List<Conversation> conversations, String key, boolean needMoreInfo) {
        List<PspResult> results = new ArrayList<>();
        if (conversations != null && conversations.size() > 0) {
            for (Conversation conv : conversations) {
                long pid = 0;
                try {
                    // Non-numeric chatter URIs are skipped, since the map needs a long key.
                    pid = Long.valueOf(conv.getChatterURI());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                MessageEntity entity = MessageEntity.getType(conv.getChatterURI(), ConversationUtils.isGroupConversation(conv));
                if (SearchSession.isAgentEntity(entity)) continue;
                if (entity != MessageEntity.PUBLIC_NUMBER) continue;
                // Conversations whose detail lookup returns null are dropped without a result.
                OfficialAccountDetail detail = OfficialAccountHelper.getDetail(conv.getChatterURI());
                if (detail != null) {
                    if (officialAccountCache == null) {
                        officialAccountCache = new LongSparseArray<>();
                    }
                    officialAccountCache.put(pid, detail);
                    MatchTypes matchTypes = matchAccount(key, detail);
                    if (matchTypes != MatchTypes.NO_MATCH) {
                        // The result URI comes from the detail rather than the conversation,
                        // turned into text with String.valueOf.
                        results.add(PspResult.newInstance(String.valueOf(detail.getUri()), detail.getPsp_name(), conv.getConversationId(), matchTypes));
                    }
                }
            }
        }

        return results;
    }

    private MatchTypes matchAccount(String key, OfficialAccountDetail detail) {
        // The key is upper-cased before it is handed to SearchMatcher together with the account
        // fields as they are stored.
        key = SearchSession.normalizeKey(key);
        MatchTypes matchType = MatchTypes.NO_MATCH;
        if (detail != null) {
            final String orgName = detail.getPsp_name();
            final String pinyin = detail.getSpell();
            final String shortPinyin = detail.getSpell_idx();
            // Candidates go in as name, full spelling, then spelling index, and getBestMatch
            // returns the best MatchTypes among them, or NO_MATCH when none fits.
            matchType = new SearchMatcher(key).addCandidate(orgName)
                    .addCandidate(pinyin)
                    .addCandidate(shortPinyin)
                    .getBestMatch();
        }

        // A null detail yields NO_MATCH.
        return matchType;

    }

}
