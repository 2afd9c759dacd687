package nd.sdp.android.im.core.im.conversation;

public interface ReadCursorUpdatable {
    default void updateReadCursor(long a0) { }
}
