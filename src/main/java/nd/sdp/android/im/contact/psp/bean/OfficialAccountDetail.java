package nd.sdp.android.im.contact.psp.bean;

public class OfficialAccountDetail {
    public static java.lang.String IS_FOLLOWED;
    public long getPsp_id() { return 0; }
    public java.lang.String getUri() { return null; }
    public java.lang.CharSequence getPsp_name() { return null; }
    public nd.sdp.android.im.sdk.im.enumConst.MessageEntity getType() { return null; }
    public java.lang.String getConv_id() { return null; }
    public java.lang.CharSequence getDescription() { return null; }
    public java.lang.CharSequence getNotice() { return null; }
    public int getIs_auth() { return 0; }
    public java.lang.String getNameFullSequencer() { return null; }
    public nd.sdp.android.im.sdk.im.enumConst.MessageStatus getStatus() { return null; }
    public java.lang.Object getApp_id() { return null; }
    public java.lang.Object getIsFollowed() { return null; }
    public nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo getFollowInfo() { return null; }
    public int getIs_visible() { return 0; }
    public void setNameFullSequencer(java.lang.String a0) { }
    public java.lang.String getSpell() { return null; }
    public java.lang.String getSpell_idx() { return null; }
    public void setIsFollowed(java.lang.Object a0) { }
}
