package nd.sdp.android.im.contact.group;

public class ResultGetGroupMemberList {
    public java.util.List<nd.sdp.android.im.sdk.group.GroupMember> getList() { return null; }
}
