package nd.sdp.android.im.sdk.im.conversation;

public class ConversationExtTop {
    public long getTopTime() { return 0; }
    public void setTopTime(long a0) { }
}
