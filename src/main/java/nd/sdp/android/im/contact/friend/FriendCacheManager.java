package nd.sdp.android.im.contact.friend;

public class FriendCacheManager {
    public static nd.sdp.android.im.sdk.group.MyGroups getInstance() { return null; }
}
