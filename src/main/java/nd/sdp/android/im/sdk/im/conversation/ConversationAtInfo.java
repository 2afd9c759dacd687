package nd.sdp.android.im.sdk.im.conversation;

public class ConversationAtInfo {
    public java.lang.Object getAtMeInfos() { return null; }
}
