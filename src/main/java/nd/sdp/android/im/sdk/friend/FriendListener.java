package nd.sdp.android.im.sdk.friend;

/**
 * 好友监听者.
 */
public interface FriendListener {
    /**
     * 成功添加新好友的回调接口.
     * @param uri 新好友ID
     */
	void onAdded(String uri);

    /**
     * 删除好友的回调接口.
     * @param uri 删除的好友ID
     */
	void onRemoved(String uri);

    /**
     * 好友刷新完毕的回调接口.
     */
	void onRefresh();
}
