package nd.sdp.android.im.sdk.im.conversation;

/** The pin extension as the contact pages use it. */
public class ConversationTopInfo extends ConversationExtTop {
    public void setTopTime(int topTime) {
        setTopTime((long) topTime);
    }
}
