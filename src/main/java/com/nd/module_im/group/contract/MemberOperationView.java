/*
 * Grants or revokes admin rights for one member, or removes that member, passing the current
 * member list along; OperationCallback shows a toast message and asks the view to refresh.
 */
package com.nd.module_im.group.contract;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

public interface MemberOperationView {
    void revokeAdmin(GroupMember groupMember, List<GroupMember> members);

    void grantAdmin(GroupMember groupMember, List<GroupMember> members);

    void removeMember(GroupMember groupMember, List<GroupMember> members);

    void release();

    interface OperationCallback {
        void showToastRes(int resId);

        void refreshList();
    }
}
