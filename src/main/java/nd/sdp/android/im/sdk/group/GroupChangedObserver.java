package nd.sdp.android.im.sdk.group;

public interface GroupChangedObserver {
    default void onGroupInit() { }
    default void onGroupRemoved(long a0) { }
    default void onGroupInfoChanged(nd.sdp.android.im.sdk.group.Group a0, java.util.Map<String, Object> a1) { }
    default void onGroupError(Throwable a0) { }
    default void onGroupCreated(nd.sdp.android.im.sdk.group.Group a0) { }
    default void onGroupJoined(nd.sdp.android.im.sdk.group.Group a0) { }
    default void onGroupMembersChanged(nd.sdp.android.im.sdk.group.Group a0) { }
    default void onGroupListChanged() { }
    default void onGroupAdded(nd.sdp.android.im.sdk.group.Group a0) { }
    default void onGroupRemoved(nd.sdp.android.im.sdk.group.Group a0) { }
    default void onGroupDeleted(long a0) { }
    default void onGroupUpdated(nd.sdp.android.im.sdk.group.Group a0) { }
    default void onError(Throwable a0) { }
    default void onGroupInfoChanged(nd.sdp.android.im.sdk.group.Group a0) { }
    default void onGroupUpdated(nd.sdp.android.im.sdk.group.Group a0, java.util.Map<String, Object> a1) { }
    default void onGroupsChanged() { }
    default void onGroupDetailChanged(nd.sdp.android.im.sdk.group.Group a0) { }
    default void onGroupDetailUpdated(nd.sdp.android.im.sdk.group.Group a0, java.util.Map<String, Object> a1) { }
    default void onGroupListUpdated() { }
    default void onGroupDismissed(long a0) { }
    default void onGroupMemberChanged(nd.sdp.android.im.sdk.group.Group a0) { }
}
