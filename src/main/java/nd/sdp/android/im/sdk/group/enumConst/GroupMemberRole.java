package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupMemberRole {
    GroupMemberRoleNormal, GroupMemberRoleAdmin, GroupMemberRoleOwner;
    public static nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole getGroupMemberRoleByValue(int a0) { return null; }
    public int getIntValue() { return 0; }
    public static nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole getGroupMemberRoleByValue(java.lang.Integer a0) { return null; }
}
