package com.nd.module_im.group.contract;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

/**
 * Contract for the group info screen. EntryActions is implemented by GroupInfoPresenter, which
 * drives a SettingsView.
 */
public interface GroupInfoView {
    void loadGroupInfo();

    void updateGroupName(long gid, String name);

    void showGroupName(String name);

    void setInvitePolicy(GroupInvitePolicy invitePolicy);

    void setJoinRequestPolicy(GroupJoinRequestPolicy requestPolicy);

    void setInvitable(boolean enabled);

    void dismissLoading();

    void showNotice(String notice);

    void setMuteEnabled(boolean enabled);

    void resetView();

    void showIntroduction(String introduction);

    void refreshView();

    void showMemberList();

    void showDeleteDialog();

    void showExitDialog();

    void onAddMember();

    interface EntryActions {
        void applyAdminPermissions();

        void openNotice(Context context, long groupId);

        void onInvitableChanged(boolean checked);

        boolean canEditIntroduction();

        void openIntroduction(Context context, long groupId);
    }

    /**
     * The int setters take whatever the caller passes. GroupInfoPresenter passes plain visibility
     * values, not resource ids, to setTransferVisibility, setInvitePolicyVisibility and setAddMemberVisibility.
     */
    interface SettingsView {
        void setAvatarEditable(boolean b);

        void showProgress();

        void setInvitePolicyVisibility(int stringRes);

        void setAddMemberVisibility(int infoRes);

        void setJoinPolicyEditable(boolean b);

        void showQuitButton();

        void setNameEditable(boolean b);

        void revertInvitePolicySwitch();

        void hideRefreshing();

        void setNoDisturbChecked(boolean isMemberInvitable);

        void setTransferVisibility(int ownerRes);

        void showOwner(String name);

        void hideProgress();

        void setMemberList(List<GroupMember> result);

        void setJoinPolicyText(String content);

        void showToastRes(int invitePolicyRes);

        void showToast(String placeholder);

        void openAddMembers(List<String> tagNames);

        void setNameText(String name);

        void setVisible(boolean b);

        /**
         * Boxed Boolean, so callers may pass null.
         */
        void setOnlyManagerInvites(Boolean isSwitchChecked);

        void revertNoDisturbSwitch();

        void setGidText(String avatarUrl);

        void setMemberCount(int hintRes);

        void finishView();

        void setCurrentMember(GroupMember ownerUser);

        void setGroupTag(int groupSettingsTitle);

        void showDismissButton();

        void dismissProgressDialog();

        void showProgressDialog(int countValue);

        void setIntroductionText(String linkText);

        void showRefreshing();

        void showContent();

        void setNoticeText(String footerText);

        void showAvatar(String messageText);

        Context getViewContext();
    }
}
