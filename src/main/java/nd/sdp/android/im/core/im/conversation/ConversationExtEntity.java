package nd.sdp.android.im.core.im.conversation;

public class ConversationExtEntity {
    public java.lang.Object getKey() { return null; }
    public java.lang.String getContent() { return null; }
}
