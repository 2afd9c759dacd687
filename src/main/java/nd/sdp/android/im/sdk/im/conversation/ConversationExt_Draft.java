package nd.sdp.android.im.sdk.im.conversation;

public class ConversationExt_Draft {
    public java.lang.String getDraft() { return null; }
    public long getTime() { return 0; }
}
