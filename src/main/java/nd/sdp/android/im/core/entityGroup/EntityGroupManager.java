package nd.sdp.android.im.core.entityGroup;

public class EntityGroupManager {
    public static nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup getByConversationId(java.lang.String a0) { return null; }
    public static nd.sdp.android.im.core.entityGroup.EntityGroup getEntityGroup(java.lang.String a0) { return null; }
}
