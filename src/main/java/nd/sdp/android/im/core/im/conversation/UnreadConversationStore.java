package nd.sdp.android.im.core.im.conversation;

public class UnreadConversationStore {
    public static java.util.List<java.lang.String> getConversationsWithUnreadMessage() { return null; }
}
