package nd.sdp.android.im.core.im.conversation;

public class ConversationExtManager {
    public ConversationExtManager() {
    }
    public ConversationExtManager(java.lang.String a0) {
    }
    public void saveExt(nd.sdp.android.im.core.im.conversation.ConversationExt_NoDisturb a0) { }
}
