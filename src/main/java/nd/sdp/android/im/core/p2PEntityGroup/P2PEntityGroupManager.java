package nd.sdp.android.im.core.p2PEntityGroup;

public class P2PEntityGroupManager {
    public static nd.sdp.android.im.core.entityGroup.EntityGroup getByConversationId(java.lang.String a0) { return null; }
}
