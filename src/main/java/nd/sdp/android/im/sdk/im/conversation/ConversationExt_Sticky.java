package nd.sdp.android.im.sdk.im.conversation;

/** The pin extension as the recent list observes it. */
public class ConversationExt_Sticky extends ConversationExtTop {
    public long getStickyTime() {
        return topTime;
    }
}
