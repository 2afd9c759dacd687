package nd.sdp.android.im.sdk.friend;

import nd.sdp.android.im.contact.friend.model.FriendGroup;

/**
 * 好友组监听者.
 */
public interface FriendGroupListener {
    /**
     * 添加好友分组成功时候的回调接口.
     * @param group 成功添加的分组
     */
    void onGroupAdded(FriendGroup group);

    /**
     * 删除好友分组的回调接口.
     * @param groupId 删除好友分组的id
     */
    void onGroupDeleted(long groupId);

    /**
     * 接受好友分组发生改变的回调接口.
     * @param group 发生改变的好友分组.
     */
    void onGroupUpdated(FriendGroup group);

    /**
     * 好友分组刷新完毕回调接口.
     */
    void onGroupsRefreshed();
}
