/*
 * An empty GroupChangedObserver plus three no-op methods of its own; subclasses override only what
 * they need.
 */
package nd.sdp.android.im.sdk.group;

public class GroupChangedAdapter implements nd.sdp.android.im.sdk.group.GroupChangedObserver {
    public void onAddGroup(nd.sdp.android.im.sdk.group.Group group) { }
    public void onRemoveGroup(long gid) { }
    public void onGroupDataChanged(nd.sdp.android.im.sdk.group.Group group, java.util.Map<String, Object> data) { }
}
