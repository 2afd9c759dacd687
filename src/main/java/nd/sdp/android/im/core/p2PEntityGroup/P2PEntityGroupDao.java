package nd.sdp.android.im.core.p2PEntityGroup;

public class P2PEntityGroupDao {
    public static nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup getP2PEntityGroup(java.lang.String a0) { return null; }
}
