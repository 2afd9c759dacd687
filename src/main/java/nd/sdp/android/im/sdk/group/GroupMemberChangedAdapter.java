package nd.sdp.android.im.sdk.group;

public class GroupMemberChangedAdapter implements nd.sdp.android.im.sdk.group.GroupMemberChangedObserver {
    public void onMembersRemoved(long a0, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> a1) { }
    public void onMembersLeft(long a0, java.util.List<String> a1) { }
}
