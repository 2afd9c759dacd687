package nd.sdp.android.im.sdk.im.conversation;

public class IdentifiedConversation {
    public java.lang.String getHistoryConversationId() { return null; }
    public java.lang.Object getIdentity() { return null; }
    public java.lang.CharSequence getRemoteId() { return null; }
    public rx.Observable<com.nd.sdp.core.aidl.IMOnlineInfo> getOnlineInfo() { return null; }
    public java.lang.Object observeReceipt() { return null; }
    public java.lang.Object getBurnManager() { return null; }
    public nd.sdp.android.im.sdk.im.conversation.MessageBurner getMessageBurner() { return null; }
    public java.lang.CharSequence getIdentifiedId() { return null; }
    public java.lang.Object getIdentifiedConversationId() { return null; }
}
