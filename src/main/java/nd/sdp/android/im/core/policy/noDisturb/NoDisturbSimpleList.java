package nd.sdp.android.im.core.policy.noDisturb;

public class NoDisturbSimpleList {
    public java.lang.Object entities;
    public long updateTime;
}
