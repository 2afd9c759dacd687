package nd.sdp.android.im.contact.group.groupFile;

public class GroupFileSession {
    public java.lang.String getPath() { return null; }
    public java.lang.String getSessionId() { return null; }
}
