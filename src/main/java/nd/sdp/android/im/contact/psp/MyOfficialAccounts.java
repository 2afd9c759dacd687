package nd.sdp.android.im.contact.psp;

public class MyOfficialAccounts {
    public static final nd.sdp.android.im.contact.psp.MyOfficialAccounts INSTANCE = new nd.sdp.android.im.contact.psp.MyOfficialAccounts();
    public void initMyOfficialAccounts(long a0) { }
    public nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail getPspInfoByUri(java.lang.String a0) { return null; }
    public java.util.List<nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail> getSubscribeListByPage(nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType a0, int a1, int a2) { return null; }
    public nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail getOfficialAccount(long a0) { return null; }
    public nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail subscribeOfficialAccount(long a0) { return null; }
    public nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail collectOfficialAccount(long a0) { return null; }
    public nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail unsubscribeOfficialAccount(long a0) { return null; }
    public nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail cancelCollectOfficialAccount(long a0) { return null; }
    public nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList searchPublicSrvByKeyword(java.lang.String a0, int a1, int a2) { return null; }
    public nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList getRecommendPspList(int a0, int a1) { return null; }
    public java.util.List<nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail> searchLocalOfficialAccount(java.lang.String a0, int a1, int a2) { return null; }
    public nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail dbGetOfficialAccountByConvID(java.lang.String a0) { return null; }
}
