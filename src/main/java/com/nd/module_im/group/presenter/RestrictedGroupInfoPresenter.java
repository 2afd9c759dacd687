/*
 * Entry actions for a group in which the admin gets reduced controls. Transfer and invite policy
 * are hidden; join policy, avatar and name are locked; and quit is shown instead of dismiss. The
 * add-member row and canAddMembers both follow the invitable flag, which stays false until
 * onInvitableChanged sets it.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;
import android.view.View;

import com.nd.module_im.group.activity.GroupShowIntroductionActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.contract.GroupInfoView;

public class RestrictedGroupInfoPresenter implements GroupInfoView.EntryActions {

    private final GroupInfoView.SettingsView view;
    /**
     * Starts false, so until onInvitableChanged runs, adding members is hidden and refused.
     */
    private boolean invitable;

    public RestrictedGroupInfoPresenter(GroupInfoView.SettingsView view) {
        this.view = view;
    }

    @Override
    public void applyAdminPermissions() {
        view.setTransferVisibility(View.GONE);
        view.setInvitePolicyVisibility(View.GONE);
        view.setJoinPolicyEditable(false);
        view.showQuitButton();
        view.setAvatarEditable(false);
        view.setNameEditable(false);
        // Uses invitable as it stands now, so onInvitableChanged must come before this call for
        // the add-member row to match.
        view.setAddMemberVisibility(invitable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openNotice(Context context, long groupId) {
        // Opens the notice screen with false as its flag, where the open variant passes true.
        GroupShowNoticeActivity.start(context, groupId, false);
    }

    @Override
    public void openIntroduction(Context context, long groupId) {
        GroupShowIntroductionActivity.start(context, groupId, false);
    }

    @Override
    public void onInvitableChanged(boolean invitable) {
        this.invitable = invitable;
    }

    @Override
    public boolean canAddMembers() {
        // Reads the same flag as applyAdminPermissions, so the button state and this check agree
        // after each onInvitableChanged.
        return invitable;
    }
}
