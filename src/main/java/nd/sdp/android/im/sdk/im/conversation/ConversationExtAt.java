package nd.sdp.android.im.sdk.im.conversation;

public class ConversationExtAt {
    public java.util.ArrayList<nd.sdp.android.im.sdk.im.conversation.AtMeInfo> getAtMeInfos() { return null; }
    public java.lang.Object getAtMessages() { return null; }
}
