package nd.sdp.android.im.contact.psp;

public class OfficialAccountHelper {
    public static nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail getDetail(java.lang.String a0) { return null; }
}
