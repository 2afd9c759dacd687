package nd.sdp.android.im.sdk.group;

public class MyGroups {
    public boolean dismissGroup(java.lang.Long a0) { return false; }
    public nd.sdp.android.im.sdk.group.Group getLocalGroupByGid(java.lang.Long a0) { return null; }
    public nd.sdp.android.im.sdk.group.Group getLocalGroupByGid(long a0) { return null; }
    public nd.sdp.android.im.sdk.group.Group getGroupByConversationId(java.lang.String a0) { return null; }
    public static java.lang.String getInstance() { return null; }
    public nd.sdp.android.im.sdk.group.Group getGroup(long a0) { return null; }
    public java.util.List<nd.sdp.android.im.sdk.group.Group> getGroupList() { return null; }
    public void addGroupChangedObserver(com.nd.module_im.contactCache.provider.GroupContactCache a0) { }
    public nd.sdp.android.im.sdk.group.Group createGroup(java.lang.String a0, java.lang.String a1, nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy a2, java.util.ArrayList<java.lang.String> a3) { return null; }
    public void addGroupChangedObserver(nd.sdp.android.im.sdk.group.GroupChangedObserver a0) { }
    public void removeGroupChangedObserver(nd.sdp.android.im.sdk.group.GroupChangedObserver a0) { }
    public void addGroupMemberChangedObserver(nd.sdp.android.im.sdk.group.GroupMemberChangedObserver a0) { }
    public java.lang.Object getDetailObservable(long a0) { return null; }
    public void updateGroupMember(long a0) { }
    public boolean dismissGroup(long a0) { return false; }
    public boolean quitGroup(long a0) { return false; }
    public void removeGroupMemberChangedObserver(nd.sdp.android.im.sdk.group.GroupMemberChangedObserver a0) { }
    public java.lang.Object getGroupObservable(long a0) { return null; }
    public java.lang.Object getModificationObservable(long a0, java.lang.String a1, java.lang.String a2) { return null; }
    public nd.sdp.android.im.sdk.group.enumConst.GroupJoinResult joinGroup(long a0, java.lang.String a1) { return null; }
    public java.util.List<nd.sdp.android.im.sdk.group.Group> getRecentGroups() { return null; }
    public nd.sdp.android.im.sdk.group.Group getGroup(java.lang.Long a0) { return null; }
    public java.util.List<nd.sdp.android.im.sdk.group.Group> getRecomGroup(int a0, int a1) { return null; }
    public boolean approveGroupInvitation(long a0, java.lang.String a1, boolean a2) { return false; }
    public java.util.List<nd.sdp.android.im.sdk.group.Group> searchGroup(nd.sdp.android.im.sdk.group.enumConst.GroupSearchType a0, java.lang.String a1, int a2, int a3) { return null; }
    public java.lang.CharSequence decode(android.text.Spannable a0, int a1, int a2) { return null; }
    public java.lang.String decodePic(java.lang.String a0) { return null; }
    public java.lang.CharSequence decode(java.lang.CharSequence a0, int a1, int a2) { return null; }
    public java.lang.CharSequence decode(java.lang.String a0, int a1, int a2) { return null; }
    public boolean isEmotionFromMall(java.lang.String a0) { return false; }
    public void initData(android.content.Context a0) { }
    public java.lang.CharSequence decode(android.text.Spanned a0, int a1, int a2) { return null; }
    public java.lang.CharSequence decodeToText(android.content.Context a0, java.lang.String a1) { return null; }
    public int getFirstEmotionPosition(java.lang.String a0) { return 0; }
    public java.lang.CharSequence decode(android.text.SpannableString a0, int a1, int a2) { return null; }
    public void addListener(nd.sdp.android.im.contact.psp.listener.OfficialAccountListener a0) { }
    public void removeListener(nd.sdp.android.im.contact.psp.listener.OfficialAccountListener a0) { }
    public void addStatusListener(nd.sdp.android.im.contact.psp.listener.OfficialAccountStatusListener a0) { }
    public void removeStatusListener(nd.sdp.android.im.contact.psp.listener.OfficialAccountStatusListener a0) { }
    public boolean isEmotionCollectable(java.lang.String a0) { return false; }
    public void clear() { }
    public void startPlayingInteraction(android.content.Context a0, java.lang.Object a1) { }
}
