package nd.sdp.android.im.core.im.conversation;

/** A conversation that takes the server's read cursor of the current user. */
public interface ReadCursorUpdatable {
    void updateReadCursor(long msgId);
}
