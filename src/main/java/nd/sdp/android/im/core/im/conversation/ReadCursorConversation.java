package nd.sdp.android.im.core.im.conversation;

public class ReadCursorConversation {
    public void updatePartnerReadCursor(long a0, long a1) { }
}
