package nd.sdp.android.im.sdk.im.conversation;

/** The draft extension as the chat page saves it. */
public class ConversationDraft extends ConversationExtDraft {
}
