package nd.sdp.android.im.core.im.conversation;

public class ConversationExt_NoDisturb {
    public void setUri(java.lang.String a0) { }
    public void setUpdateTime(long a0) { }
    public void setNoDisturbState(boolean a0) { }
    public void setConversationId(java.lang.String a0) { }
    public boolean isNoDisturbEnabled() { return false; }
}
