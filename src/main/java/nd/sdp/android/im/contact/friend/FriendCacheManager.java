/*
 * A process-wide, synchronized cache in front of the friend list lookup: a miss asks the friend
 * list and stores any non-null result.
 */
package nd.sdp.android.im.contact.friend;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;

/** Friends looked up by uri, cached for the list views; cleared on logout. */
public final class FriendCacheManager {
    private static final FriendCacheManager INSTANCE = new FriendCacheManager();
    private final Map<String, Friend> cache = new HashMap<String, Friend>();

    private FriendCacheManager() {
    }

    public static FriendCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized Friend getFriend(String uri) {
        Friend f = cache.get(uri);
        if (f == null) {
            f = _IMManager.instance.getMyFriends().getFriend(uri);
            // A lookup that finds no friend is not stored, so each later call for that uri asks
            // the friend list again.
            if (f != null) {
                cache.put(uri, f);
            }
        }
        return f;
    }

    /**
     * Entries never expire on their own; until clear() runs, a changed friend is still returned as
     * the old cached object.
     */
    public synchronized void clear() {
        cache.clear();
    }
}
