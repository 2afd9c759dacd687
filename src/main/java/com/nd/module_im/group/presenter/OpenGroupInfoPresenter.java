/*
 * Entry actions for a group in which the admin gets every control. applyAdminPermissions shows
 * transfer, add-member, invite policy and dismiss, and enables editing of join policy, avatar and
 * name. Notice and introduction open with true as their flag, and canAddMembers always allows
 * adding.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;
import android.view.View;

import com.nd.module_im.group.activity.GroupShowIntroductionActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.contract.GroupInfoView;

public class OpenGroupInfoPresenter implements GroupInfoView.EntryActions {

    private final GroupInfoView.SettingsView view;

    public OpenGroupInfoPresenter(GroupInfoView.SettingsView view) {
        this.view = view;
    }

    @Override
    public void applyAdminPermissions() {
        view.setTransferVisibility(View.VISIBLE);
        view.setAddMemberVisibility(View.VISIBLE);
        view.setJoinPolicyEditable(true);
        view.setInvitePolicyVisibility(View.VISIBLE);
        // Only this variant shows the dismiss-group button when permissions are applied.
        view.showDismissButton();
        view.setAvatarEditable(true);
        view.setNameEditable(true);
    }

    @Override
    public void openNotice(Context context, long groupId) {
        // Passes true where the restricted variant passes false.
        GroupShowNoticeActivity.start(context, groupId, true);
    }

    @Override
    public void openIntroduction(Context context, long groupId) {
        GroupShowIntroductionActivity.start(context, groupId, true);
    }

    /**
     * Invitability is ignored; adding members is always allowed.
     */
    @Override
    public void onInvitableChanged(boolean invitable) {
    }

    @Override
    public boolean canAddMembers() {
        // Returns true whatever onInvitableChanged received, so the add-member entry never depends
        // on invitability here.
        return true;
    }
}
