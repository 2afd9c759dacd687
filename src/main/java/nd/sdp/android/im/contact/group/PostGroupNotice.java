package nd.sdp.android.im.contact.group;

/** The body of a new group notice. */
public class PostGroupNotice {
    public String content;

    public void setContent(String content) {
        this.content = content;
    }
}
