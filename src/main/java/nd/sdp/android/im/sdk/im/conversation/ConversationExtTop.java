package nd.sdp.android.im.sdk.im.conversation;

/** A conversation's pin: the time it was pinned, 0 when not pinned (stored under "STICKY"). */
public class ConversationExtTop {
    protected long topTime;

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }
}
