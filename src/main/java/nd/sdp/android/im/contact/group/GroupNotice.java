package nd.sdp.android.im.contact.group;

public class GroupNotice {
    public java.lang.String getContent() { return null; }
}
