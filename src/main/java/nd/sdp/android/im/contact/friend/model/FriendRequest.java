package nd.sdp.android.im.contact.friend.model;

public class FriendRequest {
    public java.lang.String uri;
    public java.lang.String note;
    public int state;
}
