/*
 * A member observer with every callback empty, plus an empty onMembersLeft.
 */
package nd.sdp.android.im.sdk.group;

public class GroupMemberChangedAdapter implements nd.sdp.android.im.sdk.group.GroupMemberChangedObserver {
    public void onMembersLeft(long gid, java.util.List<String> uris) { }
}
