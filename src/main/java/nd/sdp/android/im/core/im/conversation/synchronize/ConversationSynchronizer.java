package nd.sdp.android.im.core.im.conversation.synchronize;

public class ConversationSynchronizer {
    public boolean isSynchronized() { return false; }
}
