package nd.sdp.android.im.sdk.im.conversation;

public class ConversationForbidInfo {
    public boolean isForbidden() { return false; }
}
