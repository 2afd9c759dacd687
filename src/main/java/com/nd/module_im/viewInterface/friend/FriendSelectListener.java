/*
 * Callbacks fired when a friend is added to or removed from a selection, passing the current
 * selected collection.
 */
package com.nd.module_im.viewInterface.friend;

import java.util.Collection;

import nd.sdp.android.im.sdk.friend.Friend;

public interface FriendSelectListener {

    void addFriend(Collection<Friend> selectFriendList, Friend friend);

    void removeFriend(Collection<Friend> selectFriendList, Friend friend);

}
