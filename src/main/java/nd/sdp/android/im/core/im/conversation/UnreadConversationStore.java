package nd.sdp.android.im.core.im.conversation;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

/** The conversations that hold unread messages. */
public class UnreadConversationStore {
    /** Their ids (an ArrayList, as the core operator takes it). */
    public static List<String> getConversationsWithUnreadMessage() {
        ArrayList<String> ids = new ArrayList<String>();
        for (Conversation c : ConversationManager.instance().getAllRecentConversations()) {
            if (c.getUnreadMessageCount() > 0) {
                ids.add(c.getConversationId());
            }
        }
        return ids;
    }
}
