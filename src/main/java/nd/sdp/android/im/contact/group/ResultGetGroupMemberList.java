/*
 * Wraps a member list so that callers never get null: a null argument becomes a new empty list,
 * and any other list is kept and returned as given.
 */
package nd.sdp.android.im.contact.group;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

public class ResultGetGroupMemberList {
    private final List<GroupMember> list;

    public ResultGetGroupMemberList(List<GroupMember> list) {
        this.list = list == null ? new ArrayList<GroupMember>() : list;
    }

    public List<GroupMember> getList() {
        return list;
    }
}
