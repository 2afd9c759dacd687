package nd.sdp.android.im.sdk.im.conversation;

/** The draft extension as the recent list observes it. */
public class ConversationExt_Draft extends ConversationExtDraft {
}
