package nd.sdp.android.im.core.im.conversation;

public class ConversationExtStore {
    public static java.lang.Object getExtList(java.lang.String a0) { return null; }
}
