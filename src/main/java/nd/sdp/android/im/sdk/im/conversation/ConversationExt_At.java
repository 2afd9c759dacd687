package nd.sdp.android.im.sdk.im.conversation;

/** The mention extension as the recent list observes it. */
public class ConversationExt_At extends ConversationExtAt {
}
