package nd.sdp.android.im.sdk.im.conversation;

/** The unsent text of a conversation and when it was written (stored under "DRAFT"). */
public class ConversationExtDraft {
    protected String content;
    protected long time;

    public String getContent() {
        return content;
    }

    public String getDraft() {
        return content;
    }

    public long getTime() {
        return time;
    }

    /** Sets the draft; true when it changed (and so should be saved). */
    public boolean updateDraft(String draft) {
        String now = draft == null ? "" : draft;
        String old = content == null ? "" : content;
        if (now.equals(old)) {
            return false;
        }
        content = now;
        long ms = System.currentTimeMillis();
        time = (ms / 1000) << 32 | ms % 1000; // as message times: seconds in the upper 32 bits
        return true;
    }
}
