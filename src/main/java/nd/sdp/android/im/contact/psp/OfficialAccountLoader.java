package nd.sdp.android.im.contact.psp;

public class OfficialAccountLoader {
    public static nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail getByUri(java.lang.String a0) { return null; }
    public static nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail fetchFromServer(long a0) { return null; }
    public static nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail updateFromServer(long a0) { return null; }
}
