/*
 * Handles group-info entry actions by pushing a fixed set of admin settings into a SettingsView
 * and opening the notice and introduction screens.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;
import android.view.View;

import com.nd.module_im.group.activity.GroupShowIntroductionActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.contract.GroupInfoView;

public class GroupInfoPresenter implements GroupInfoView.EntryActions {

    private final GroupInfoView.SettingsView view;

    public GroupInfoPresenter(GroupInfoView.SettingsView view) {
        this.view = view;
    }

    @Override
    public void applyAdminPermissions() {
        // Hides ownership transfer and the invite-policy row, and shows add member, the quit
        // button and an editable join policy, avatar and name; it reads no member or group state.
        view.setTransferVisibility(View.GONE);
        view.setInvitePolicyVisibility(View.GONE);
        view.setAddMemberVisibility(View.VISIBLE);
        view.setJoinPolicyEditable(true);
        view.showQuitButton();
        view.setAvatarEditable(true);
        view.setNameEditable(true);
    }

    @Override
    public void openNotice(Context context, long groupId) {
        GroupShowNoticeActivity.start(context, groupId, true);
    }

    @Override
    public void openIntroduction(Context context, long groupId) {
        GroupShowIntroductionActivity.start(context, groupId, true);
    }

    @Override
    public void onInvitableChanged(boolean invitable) {

    }

    /**
     * Returns true without checking the role or the group.
     */
    @Override
    public boolean canAddMembers() {
        return true;
    }
}
