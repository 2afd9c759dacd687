package nd.sdp.android.im.sdk.group;

public interface GroupMemberChangedObserver {
    default void onMembersAdded(long a0, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> a1) { }
    default void onMembersRemoved(long a0, java.util.List<String> a1) { }
    default void onMemberChanged(long a0, nd.sdp.android.im.sdk.group.GroupMember a1) { }
    default void onMemberRemoved(long a0, String a1) { }
    default void onMemberRoleChanged(long a0, java.util.List<String> a1, nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole a2) { }
    default void onMembersUpdated(long a0, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> a1) { }
    default void onMemberAdded(long a0, nd.sdp.android.im.sdk.group.GroupMember a1) { }
    default void onMembersReset(long a0, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> a1) { }
}
