package nd.sdp.android.im.contact.friend.model;

/** A request to become friends with uri, with a note; state is the server's answer (see FriendManager). */
public class FriendRequest {
    public String uri;
    public String note;
    public int state;
}
