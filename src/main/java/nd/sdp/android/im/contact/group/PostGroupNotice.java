package nd.sdp.android.im.contact.group;

public class PostGroupNotice {
    public void setContent(java.lang.String a0) { }
}
