/*
 * A value object naming one mentioning message by id and sender uid, with equals and hashCode over
 * both, so it can be found or removed in lists and hash sets.
 */
package nd.sdp.android.im.sdk.im.conversation;

/** One message that mentions the user: its id and its sender. Equal when both are. */
public class AtMeInfo {
    private long msgId;
    private String uid;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AtMeInfo)) {
            return false;
        }
        AtMeInfo other = (AtMeInfo) o;
        // A null uid equals only another null uid.
        return msgId == other.msgId && (uid == null ? other.uid == null : uid.equals(other.uid));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, then mixes in the uid; a
        // null uid adds 0.
        return (int) (msgId ^ (msgId >>> 32)) * 31 + (uid == null ? 0 : uid.hashCode());
    }
}
