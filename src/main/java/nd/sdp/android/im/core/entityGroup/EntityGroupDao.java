package nd.sdp.android.im.core.entityGroup;

/** Entity groups by conversation id. */
public class EntityGroupDao {
    public static EntityGroup getEntityGroup(String conversationId) {
        return EntityGroup.of(conversationId);
    }
}
