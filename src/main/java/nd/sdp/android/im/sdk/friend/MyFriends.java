package nd.sdp.android.im.sdk.friend;

import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;

/** The current user's friends, blacklist and friend requests. */
public interface MyFriends extends FriendManager {
    /** Who may add the user: 0 anyone, 1 after approval, 2 nobody. */
    int getFriendPolicy();

    long getOrgId();

    String getConversationIdByUid(String uid);

    boolean containsFriend(String uid);

    /** Answered from the local friend store, so no DaoException. */
    @Override
    boolean isFriend(String userId);

    @Override
    boolean isConcern(String uri);

    @Override
    boolean isConcerned(String uri);

    ResultGetFriends getFriendList(long groupId, int offset, int limit);

    boolean addFriend(FriendRequest request);

    boolean deleteFriend(String uri);

    boolean addToBlacklist(String uri);

    boolean removeFromBlacklist(String uri);

    boolean isInBlacklist(String uri);

    /** The users the current user blacklisted. */
    List<String> getBlacklist();

    /** Sets the remark name of a friend on the friend service. */
    void updateRemarkName(String uri, String remarkName) throws java.io.IOException;

    boolean approveFriendRequest(String uri, int groupId);

    boolean refuseFriendRequest(String uri);

    List<Friend> getFriendList();

    void init();

    /** Listens to the blacklist: onAdded/onRemoved of a blocked user, onRefresh after a reload. */
    void addConcernListener(FriendListener listener);

    void removeConcernListener(FriendListener listener);
}
