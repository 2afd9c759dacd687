package nd.sdp.android.im.sdk.im.conversation;

/** The mention extension as the group chat reads it. */
public class ConversationAtInfo extends ConversationExtAt {
}
