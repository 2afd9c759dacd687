/*
 * Declares the contract for the group-info screen in three layers. The outer interface lists what
 * the screen asks for: loading the group and a member, changing invite, join and no-disturb
 * settings, renaming, quitting or dismissing the group, and onDestroy for teardown. EntryActions
 * is the narrower set that GroupInfoPresenter implements. SettingsView is the display side that
 * such a presenter drives through setters, progress and refresh indicators, toasts and navigation
 * calls. Values flow from the presenter into SettingsView, and user actions flow from the screen
 * into the outer interface or EntryActions.
 */
package com.nd.module_im.group.contract;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

public interface GroupInfoView {
    void loadGroupInfo();

    void loadCurrentMember(long gid, String uri);

    void transferOwner(String uri);

    void setInvitePolicy(GroupInvitePolicy invitePolicy);

    void setJoinRequestPolicy(GroupJoinRequestPolicy requestPolicy);

    void setNoDisturb(boolean checked);

    void clearMessages();

    void uploadAvatar(String path);

    void setConversationTop(boolean isChecked);

    void dismissGroup();

    void modifyGroupName(String name);

    void quitGroup();

    void onDestroy();

    void openNotice();

    void openIntroduction();

    void onAddMember();

    /**
     * Implemented by GroupInfoPresenter, which takes a SettingsView in its constructor and reports
     * results only through it.
     */
    interface EntryActions {
        void applyAdminPermissions();

        /**
         * GroupInfoPresenter passes the caller's Context and group id to the notice activity's
         * start method with a true flag.
         */
        void openNotice(Context context, long groupId);

        void onInvitableChanged(boolean invitable);

        /**
         * GroupInfoPresenter returns true here with no checks.
         */
        boolean canAddMembers();

        void openIntroduction(Context context, long groupId);
    }

    /**
     * The int setters take whatever the caller passes. GroupInfoPresenter passes plain visibility
     * values, not resource ids, to setTransferVisibility, setInvitePolicyVisibility and
     * setAddMemberVisibility.
     */
    interface SettingsView {
        void setAvatarEditable(boolean editable);

        void showProgress();

        void setInvitePolicyVisibility(int visibility);

        void setAddMemberVisibility(int visibility);

        void setJoinPolicyEditable(boolean editable);

        void showQuitButton();

        void setNameEditable(boolean editable);

        void revertInvitePolicySwitch();

        void hideRefreshing();

        void setNoDisturbChecked(boolean checked);

        void setTransferVisibility(int visibility);

        void showOwner(String ownerUri);

        void hideProgress();

        void setMemberList(List<GroupMember> result);

        void setJoinPolicyText(String joinPolicy);

        void showToastRes(int resId);

        void showToast(String message);

        void openAddMembers(List<String> uids);

        void setNameText(String name);

        void setVisible(boolean b);

        void setOnlyManagerInvites(Boolean onlyManager);

        void revertNoDisturbSwitch();

        void setGidText(String gid);

        void setMemberCount(int count);

        void finishView();

        void setCurrentMember(GroupMember member);

        void setGroupTag(int tag);

        void showDismissButton();

        void dismissProgressDialog();

        void showProgressDialog(int titleRes);

        void setIntroductionText(String introduction);

        void showRefreshing();

        void showContent();

        void setNoticeText(String notice);

        void showAvatar(String gid);

        Context getViewContext();
    }
}
