package nd.sdp.android.im.sdk.friend;

/**
 * 好友帐号事件监听者.
 */
public interface FriendEventListener {
    /**
     * 添加好友成功的回调接口.
     * @param friend 添加成功的好友对象
     */
    void onFriendAdded(Friend friend);

    /**
     * 删除好友的回调接口.
     * @param uri 删除的好友ID
     */
    void onFriendDeleted(String uri);

    /**
     * 更新好友时候的回调接口.
     * @param friend 更新的好友对象
     */
    void onFriendUpdated(Friend friend);

    /**
     * 好友刷新完毕回调接口.
     */
    void onFriendsRefreshed();
}
