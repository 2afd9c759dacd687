package nd.sdp.android.im.contact.friend.model;

public class FriendGroup {
    public long getGroupId() { return 0; }
}
