package nd.sdp.android.im.contact.group;

public class GroupOperator {
    public nd.sdp.android.im.contact.group.ResultGetGroupMemberList fetchMembers(long a0, int a1, int a2) { return null; }
    public void saveMembers(long a0, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> a1) { }
    public java.util.List<nd.sdp.android.im.sdk.group.GroupMember> queryMembers(long a0, int a1, int a2) { return null; }
    public boolean isMember(long a0, java.lang.String a1) { return false; }
    public boolean removeMembers(long a0, java.lang.String[] a1) { return false; }
    public boolean removeMember(long a0, java.lang.String a1) { return false; }
    public boolean revokeManager(long a0, java.lang.String a1) { return false; }
    public java.util.Map<java.lang.String,java.lang.Object> updateGroupDetail(long a0, java.util.Map<java.lang.String,java.lang.Object> a1) { return null; }
    public nd.sdp.android.im.sdk.group.Group getGroup(long a0) { return null; }
    public void saveGroup(nd.sdp.android.im.sdk.group.Group a0) { }
    public java.util.Map<java.lang.String,java.lang.Object> fetchMemberDetail(long a0, java.lang.String a1) { return null; }
    public void saveMember(nd.sdp.android.im.sdk.group.GroupMember a0) { }
    public void updateRole(long a0, nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole a1) { }
    public java.util.Map<java.lang.String,java.lang.Object> fetchGroupDetail(long a0) { return null; }
    public nd.sdp.android.im.sdk.group.GroupMember getMember(long a0, java.lang.String a1) { return null; }
    public nd.sdp.android.im.contact.group.ResultGroupInvite inviteMembers(long a0, java.lang.String[] a1) { return null; }
    public java.lang.Object approveJoin(java.lang.String a0, long a1, nd.sdp.android.im.contact.group.PatchGroupApproveCont a2) { return null; }
    public nd.sdp.android.im.contact.group.GroupNotice postNotice(long a0, nd.sdp.android.im.contact.group.PostGroupNotice a1) { return null; }
}
