package nd.sdp.android.im.sdk.im.conversation;

public class ConversationExtDraft {
    public nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl getContent() { return null; }
}
