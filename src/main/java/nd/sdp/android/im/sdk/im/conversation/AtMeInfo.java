package nd.sdp.android.im.sdk.im.conversation;

public class AtMeInfo {
    public long getMsgId() { return 0; }
    public long getUid() { return 0; }
    public void setUid(java.lang.String a0) { }
    public void setMsgId(long a0) { }
}
