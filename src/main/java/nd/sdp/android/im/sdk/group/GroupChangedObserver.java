/*
 * Group change callbacks, each with an empty default body, so implementers override only the ones
 * they need. MyGroups posts them on the main thread: onGroupListChanged after a refresh, onError
 * on a failure, onGroupAdded for a created, joined or accepted group, onGroupDeleted then
 * onGroupRemoved(long) on quit or dismiss, onGroupDismissed after a dismiss, and
 * onGroupInfoChanged with onGroupUpdated(group, map) after a detail change.
 */
package nd.sdp.android.im.sdk.group;

public interface GroupChangedObserver {
    default void onGroupInit() { }
    default void onGroupRemoved(long gid) { }
    default void onGroupInfoChanged(nd.sdp.android.im.sdk.group.Group group, java.util.Map<String, Object> data) { }
    default void onGroupError(Throwable throwable) { }
    default void onGroupCreated(nd.sdp.android.im.sdk.group.Group group) { }
    default void onGroupJoined(nd.sdp.android.im.sdk.group.Group group) { }
    default void onGroupMembersChanged(nd.sdp.android.im.sdk.group.Group group) { }
    default void onGroupListChanged() { }
    default void onGroupAdded(nd.sdp.android.im.sdk.group.Group group) { }
    default void onGroupRemoved(nd.sdp.android.im.sdk.group.Group group) { }
    default void onGroupDeleted(long gid) { }
    default void onGroupUpdated(nd.sdp.android.im.sdk.group.Group group) { }
    default void onError(Throwable throwable) { }
    default void onGroupInfoChanged(nd.sdp.android.im.sdk.group.Group group) { }
    default void onGroupUpdated(nd.sdp.android.im.sdk.group.Group group, java.util.Map<String, Object> data) { }
    default void onGroupsChanged() { }
    default void onGroupDetailChanged(nd.sdp.android.im.sdk.group.Group group) { }
    default void onGroupDetailUpdated(nd.sdp.android.im.sdk.group.Group group, java.util.Map<String, Object> data) { }
    default void onGroupListUpdated() { }
    default void onGroupDismissed(long gid) { }
    default void onGroupMemberChanged(nd.sdp.android.im.sdk.group.Group group) { }
}
