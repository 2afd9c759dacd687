/*
 * Returns the P2P pair parsed from a conversation id, or null.
 */
package nd.sdp.android.im.core.p2PEntityGroup;

public class P2PEntityGroupManager {
    public static P2PEntityGroup getByConversationId(String conversationId) {
        return P2PEntityGroup.of(conversationId);
    }
}
