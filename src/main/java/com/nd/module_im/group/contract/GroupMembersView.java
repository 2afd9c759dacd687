package com.nd.module_im.group.contract;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * Group ids are longs throughout, matching loadMembers and the callback's id arguments.
 */
public interface GroupMembersView {
    void registerObservers();

    void loadMembers(long gid);

    void searchMembers(String query);

    void release();

    interface MembersCallback {
        void onGroupRemoved(long gid);

        void showError(String message);

        void onMembersLoaded(List<GroupMember> result);

        /**
         * Reports whether the group is a department group.
         */
        void setDepartmentGroup(boolean isDepartmentGroup);

        void onRemovedFromGroup(long gid);

        void onSearchResult(List<GroupMember> members);

        void showProgress();

        void hideProgress();

        void onEmpty();
    }
}
