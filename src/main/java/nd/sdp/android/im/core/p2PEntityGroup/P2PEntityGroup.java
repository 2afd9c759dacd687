package nd.sdp.android.im.core.p2PEntityGroup;

public class P2PEntityGroup {
    public java.lang.String getUri1() { return null; }
    public java.lang.String getUri2() { return null; }
    public java.lang.String getFirstUri() { return null; }
    public java.lang.String getSecondUri() { return null; }
}
