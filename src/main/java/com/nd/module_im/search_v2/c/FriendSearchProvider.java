/*
 * Matches the keyword against the current user's whole friend list, read in one call, so offset
 * and limit are ignored. Each friend's uri is parsed as a numeric user id, and the user is read
 * from the contact cache. SearchUtils.matchUser then decides whether and how that user matches.
 * Matching users become PersonResults sorted in their natural order.
 */
package com.nd.module_im.search_v2.c;

import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.module_im.search_v2.utils.MatchTypes;
import com.nd.module_im.search_v2.utils.SearchUtils;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;

public class FriendSearchProvider implements SearchProvider<PersonResult> {

    @Override
    public List<PersonResult> search(String keyword, int offset, int limit) {
        // A null friend list gives a null result rather than an empty one; the presenter's list
        // filter drops it.
        List<Friend> data = _IMManager.instance.getMyFriends().getFriends(-1L, 0, -1).getList();
        return data != null ? filterFriends(keyword, data) : null;
    }

    @Override
    public boolean supportsPaging() {
        return false;
    }

    @NonNull
    public List<PersonResult> filterFriends(String pKeyWord, List<Friend> pMFriendList) {
        pKeyWord = pKeyWord.toLowerCase();
        List<PersonResult> result = new ArrayList<>();
        for (Friend f : pMFriendList) {
            User u = null;
            long uid;
            try {
                // Friends whose uri is not a number are skipped. For example, a uri made of
                // letters throws NumberFormatException, and the loop moves to the next friend.
                uid = Long.valueOf(f.getUri());
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            try {
                // Blocks until the cache yields the first value for that id. A failure is only
                // logged, which leaves u null, and matchUser is then called with a null user.
                u = ContactCacheManager.getInstance().<User>getCache(ContactCacheType.USER)
                        .getValueStream(String.valueOf(uid))
                        .map(CacheValue.<User>valueExtractor())
                        .toBlocking().first();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MatchTypes matched = SearchUtils.matchUser(pKeyWord, u);
            if (matched != MatchTypes.NO_MATCH) {
                PersonResult searchResult = PersonResult.fromUser(u, matched);
                result.add(searchResult);
            }
        }
        Collections.sort(result);
        return result;
    }
}
