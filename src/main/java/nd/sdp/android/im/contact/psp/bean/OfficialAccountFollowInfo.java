package nd.sdp.android.im.contact.psp.bean;

public class OfficialAccountFollowInfo {
    public boolean isValid() { return false; }
    public java.lang.Object getFollowNum() { return null; }
}
