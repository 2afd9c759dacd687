/*
 * Returns the P2P pair parsed from a conversation id, or null.
 */
package nd.sdp.android.im.core.p2PEntityGroup;

public class P2PEntityGroupDao {
    public static P2PEntityGroup getP2PEntityGroup(String conversationId) {
        return P2PEntityGroup.of(conversationId);
    }
}
