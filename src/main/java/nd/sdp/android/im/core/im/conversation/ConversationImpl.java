package nd.sdp.android.im.core.im.conversation;

public class ConversationImpl implements nd.sdp.android.im.sdk.im.conversation.Conversation {
    public void refresh() { }
    public void addMessage(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { }
}
