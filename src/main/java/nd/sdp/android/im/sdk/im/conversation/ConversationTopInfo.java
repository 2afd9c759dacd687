package nd.sdp.android.im.sdk.im.conversation;

public class ConversationTopInfo {
    public long getTopTime() { return 0; }
    public void setTopTime(long a0) { }
    public void setTopTime(int a0) { }
}
