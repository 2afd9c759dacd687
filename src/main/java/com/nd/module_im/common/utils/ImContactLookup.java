/*
 * Answers contact questions from the IM SDK's current user data through _IMManager.instance:
 * finding a joined group by gid, checking friend and blacklist status by uid, and finding a friend
 * by URI. Each method reads the manager at call time and keeps no state of its own.
 */
package com.nd.module_im.common.utils;

import android.text.TextUtils;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.group.Group;

public class ImContactLookup {

    /**
     * Linear scan of the group list. Returns null when the list is null or no gid matches.
     */
    public static Group findGroupByGid(long gid){
        List<Group> myGroups = _IMManager.instance.getMyGroups().getGroupList();
        if(null != myGroups){
            for (Group group : myGroups) {
                if(group.getGid() == gid){
                    return group;
                }
            }
        }
        return null;
    }

    public static boolean isFriend(String uid){
        if(!TextUtils.isEmpty(uid)){
            return _IMManager.instance.getMyFriends().isFriend(uid);
        }
        return false;
    }

    public static boolean isInBlacklist(String uid){
        return !TextUtils.isEmpty(uid) && _IMManager.instance.getMyFriends().isInBlacklist(uid);
    }

    /**
     * Turns the numeric uid into its decimal text, so 10086 becomes "10086", and asks
     * containsFriend rather than the isFriend used by the String version.
     */
    public static boolean isFriendByUid(long uid){
        return _IMManager.instance.getMyFriends().containsFriend("" + uid);
    }

    public static Friend findFriendByUri(String uri) {
        if(TextUtils.isEmpty(uri)){
            return null;
        }
        try {
            // Compares URIs exactly against the list returned for these arguments. Any exception
            // during the fetch or the scan yields null, the same as no match.
            List<Friend> friendList = _IMManager.instance.getMyFriends().getFriendList(-1L, 0, -1).getItems();
            for (Friend _friend : friendList) {
                if(uri.equals(_friend.getUri())){
                    return _friend;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
