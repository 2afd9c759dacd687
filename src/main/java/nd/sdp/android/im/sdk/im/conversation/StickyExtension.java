package nd.sdp.android.im.sdk.im.conversation;

/** The pin extension as the recent list's menu sets it. */
public class StickyExtension extends ConversationExt_Sticky {
    public void setStickyTime(long time) {
        topTime = time;
    }
}
