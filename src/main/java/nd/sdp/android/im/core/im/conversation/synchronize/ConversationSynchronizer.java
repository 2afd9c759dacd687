package nd.sdp.android.im.core.im.conversation.synchronize;

/** Whether the contact list behind one kind of conversation (groups, accounts) has been synced since login. */
public class ConversationSynchronizer {
    private volatile boolean synchronizedOnce;

    public boolean isSynchronized() {
        return synchronizedOnce;
    }

    public void setSynchronized(boolean value) {
        synchronizedOnce = value;
    }
}
