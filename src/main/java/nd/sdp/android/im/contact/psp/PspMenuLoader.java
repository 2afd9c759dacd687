package nd.sdp.android.im.contact.psp;

public class PspMenuLoader {
    public static java.util.List<nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu> getMenus(java.lang.String a0) { return null; }
}
