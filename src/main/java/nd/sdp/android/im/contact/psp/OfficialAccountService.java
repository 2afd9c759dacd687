package nd.sdp.android.im.contact.psp;

public class OfficialAccountService {
    public static nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail fetchOfficialAccountDetail(long a0) { return null; }
}
