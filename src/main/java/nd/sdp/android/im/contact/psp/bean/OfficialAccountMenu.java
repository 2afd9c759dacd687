package nd.sdp.android.im.contact.psp.bean;

public class OfficialAccountMenu {
    public nd.sdp.android.im.sdk.im.enumConst.MessageEntity getType() { return null; }
    public java.lang.CharSequence getName() { return null; }
    public java.lang.Object getSubMenus() { return null; }
    public java.lang.String getKey() { return null; }
    public java.lang.String getUrl() { return null; }
}
