/*
 * Member change callbacks with empty default bodies, so implementers override only what they need.
 * Of these, MyGroups calls only onMembersReset, on the main thread, after updateGroupMember
 * reloads and stores a group's full member list.
 */
package nd.sdp.android.im.sdk.group;

public interface GroupMemberChangedObserver {
    default void onMembersAdded(long gid, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> members) { }
    default void onMembersRemoved(long gid, java.util.List<String> uris) { }
    default void onMemberChanged(long gid, nd.sdp.android.im.sdk.group.GroupMember member) { }
    default void onMemberRemoved(long gid, String uri) { }
    default void onMemberRoleChanged(long gid, java.util.List<String> uris, nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole role) { }
    default void onMembersUpdated(long gid, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> members) { }
    default void onMemberAdded(long gid, nd.sdp.android.im.sdk.group.GroupMember member) { }
    default void onMembersReset(long gid, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> members) { }
}
