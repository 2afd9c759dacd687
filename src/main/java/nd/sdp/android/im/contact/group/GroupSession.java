package nd.sdp.android.im.contact.group;

public class GroupSession {
    public java.lang.String getGroupPath() { return null; }
}
