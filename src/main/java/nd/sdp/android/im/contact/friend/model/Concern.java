package nd.sdp.android.im.contact.friend.model;

public class Concern {
    public int getShake() { return 0; }
    public java.lang.String getUri() { return null; }
}
