package nd.sdp.android.im.core.im.conversation;

/** A stored extension of a conversation: its key (e.g. "NO_DISTURB") and its JSON content. */
public class ConversationExtEntity {
    private final String key;
    private final String content;

    public ConversationExtEntity(String key, String content) {
        this.key = key;
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }
}
