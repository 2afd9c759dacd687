/*
 * Wraps one page of friends: a null list becomes an empty one, and getItems and getList return the
 * same list object.
 */
package nd.sdp.android.im.contact.friend.model;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

/** A page of friends. */
public class ResultGetFriends {
    private final List<Friend> items;

    public ResultGetFriends(List<Friend> items) {
        this.items = items == null ? new ArrayList<Friend>() : items;
    }

    public List<Friend> getItems() {
        return items;
    }

    public List<Friend> getList() {
        return items;
    }
}
