package nd.sdp.android.im.sdk.group;

public class GroupChangedAdapter implements nd.sdp.android.im.sdk.group.GroupChangedObserver {
    public void onAddGroup(nd.sdp.android.im.sdk.group.Group a0) { }
    public void onRemoveGroup(long a0) { }
    public void onGroupDataChanged(nd.sdp.android.im.sdk.group.Group a0, java.util.Map<String, Object> a1) { }
}
