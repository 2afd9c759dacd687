package nd.sdp.android.im.core.im.conversation;

/** A conversation that keeps the partner's read cursor (how far the other side has read). */
public interface ReadCursorConversation {
    void updatePartnerReadCursor(long cursor, long time);

    void updateBatchPartnerReadCursor(long cursor, long time);
}
