package nd.sdp.android.im.core.policy.noDisturb;

public class NoDisturbSimple {
    public java.lang.CharSequence convid;
    public int no_disturb;
}
