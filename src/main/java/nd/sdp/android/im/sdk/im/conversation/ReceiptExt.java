package nd.sdp.android.im.sdk.im.conversation;

/** How far the partner has read: the last read message id and when. */
public class ReceiptExt {
    private long msgId;
    private long seq;

    public ReceiptExt() {
    }

    public ReceiptExt(long msgId, long seq) {
        this.msgId = msgId;
        this.seq = seq;
    }

    public long getMsgId() {
        return msgId;
    }

    public long getSeq() {
        return seq;
    }
}
