package nd.sdp.android.im.core.entityGroup;

public class EntityGroupDao {
    public static nd.sdp.android.im.core.entityGroup.EntityGroup getEntityGroup(java.lang.String a0) { return null; }
}
