package nd.sdp.android.im.core.entityGroup;

public class EntityGroupIds {
    public static java.lang.String getLocalId(nd.sdp.android.im.sdk.im.enumConst.EntityGroupType a0, java.lang.String a1) { return null; }
    public static java.lang.String getRemoteId(nd.sdp.android.im.sdk.im.enumConst.EntityGroupType a0, java.lang.String a1) { return null; }
}
