package nd.sdp.android.im.sdk.im.conversation;

public class ConversationDraft {
    public boolean updateDraft(java.lang.String a0) { return false; }
}
