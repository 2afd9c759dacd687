/*
 * Both lookups parse the id through EntityGroup.of and give identical results; nothing is cached
 * or read from storage.
 */
package nd.sdp.android.im.core.entityGroup;

/** Entity groups by conversation id. */
public class EntityGroupManager {
    public static EntityGroup getByConversationId(String conversationId) {
        return EntityGroup.of(conversationId);
    }

    public static EntityGroup getEntityGroup(String conversationId) {
        return EntityGroup.of(conversationId);
    }
}
