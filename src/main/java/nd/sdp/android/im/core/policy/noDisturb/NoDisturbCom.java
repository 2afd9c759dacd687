package nd.sdp.android.im.core.policy.noDisturb;

public class NoDisturbCom {
    public static nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimpleList getIncrement(long a0, int a1, int a2) { return null; }
    public static nd.sdp.android.im.core.policy.noDisturb.NoDisturbDetail putNoDisturb(java.lang.String a0, boolean a1) { return null; }
}
