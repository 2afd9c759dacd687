package nd.sdp.android.im.core.policy.noDisturb;

public class NoDisturbDetail {
    public nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimple getSimple() { return null; }
    public long getUpdateTime() { return 0; }
    public java.lang.String getUri() { return null; }
}
