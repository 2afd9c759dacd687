package nd.sdp.android.im.core.entityGroup;

public class EntityGroup {
    public java.lang.String getEntityGroupId() { return null; }
    public nd.sdp.android.im.sdk.im.enumConst.MessageEntity getType() { return null; }
    public java.lang.String getGid() { return null; }
}
