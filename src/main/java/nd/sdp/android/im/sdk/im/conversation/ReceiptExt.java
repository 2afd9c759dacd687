package nd.sdp.android.im.sdk.im.conversation;

public class ReceiptExt {
    public long getMsgId() { return 0; }
    public long getSeq() { return 0; }
}
