/*
 * Shows a group's members in a list and lets the current user act on them according to their own
 * role: a tap opens a chat with that member, and a long press opens a role-dependent dialog or a
 * refusal toast. Member lists arrive through onMembersLoaded and onSearchResult, which store the
 * list in currentMembers and call refreshMembers. refreshMembers updates the adapter, re-reads the
 * group and reattaches the listeners for the user's current role. Dialog choices go to the
 * GroupAdminPresenter together with currentMembers, and the presenter answers through showToastRes
 * and refreshList.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ImContactLookup;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.contract.MemberOperationView;
import com.nd.module_im.group.presenter.GroupAdminPresenter;

import java.util.List;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

/**
 * 功能描述:展示群成员，长按设置管理员或者移除成员
 *
 */
public class GroupMemberShowActivity extends GroupMemberBaseActivity implements MemberOperationView.OperationCallback {

    /**
     * Created in onCreate and released in onDestroy; every grant, revoke and remove action is
     * routed through it.
     */
    private MemberOperationView adminPresenter;
    private Group group;

    /**
     * Last list handed in by onMembersLoaded or onSearchResult; it is passed to every presenter
     * call as the list to operate on.
     */
    private List<GroupMember> currentMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before the group check so that onDestroy can call
        // release even when the activity finishes here.
        adminPresenter = new GroupAdminPresenter(this, this.getGid());
        // finish() does not return from onCreate, but nothing follows the check, so a missing
        // group only closes the screen.
        group = ImContactLookup.findGroupByGid(getGid());

        //群不存在时直接关闭
        if (null == group) {
            finish();
        }
    }

    /**
     * Rebuilt on every refreshMembers call, so the handlers always match the role read from the
     * freshly looked-up group. A role outside the three cases leaves the listener null, so long
     * presses do nothing.
     */
    private void setMemberListeners(GroupMemberRole selfRole) {

        AdapterView.OnItemLongClickListener itemLongClickListener = null;
        switch (selfRole) {
            case GroupMemberRoleOwner: //群主长按成员，设置管理员或者删除成员
                itemLongClickListener = new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // The owner may act on any member except themselves; showRoleDialog does
                        // that self check.
                        showRoleDialog(adapter.getItem(position), isDepartmentGroup());
                        return true;
                    }
                };
                break;
            case GroupMemberRoleAdmin:  //群管理员长按成员，只能删除普通成员
                itemLongClickListener = new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        GroupMember currentMember = adapter.getItem(position);
                        // Admins cannot act on other admins or the owner; only normal members
                        // reach the remove dialog.
                        if ((currentMember.getRole() == GroupMemberRole.GroupMemberRoleAdmin) ||
                                (currentMember.getRole() == GroupMemberRole.GroupMemberRoleOwner)) {
                            ToastUtils.showToastRes(GroupMemberShowActivity.this, R.string.im_chat_authentication_wrong);
                        } else {
                            showRemoveDialog(currentMember, isDepartmentGroup());
                        }
                        return true;
                    }
                };
                break;
            case GroupMemberRoleNormal:
                itemLongClickListener = new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        ToastUtils.showToastRes(GroupMemberShowActivity.this, R.string.im_chat_authentication_wrong);
                        return true;
                    }
                };
                break;
        }
        listView.setOnItemLongClickListener(itemLongClickListener);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The member's URI is passed on to ChatLaunchUtils.startChat, with null, an empty
                // string and false for its other parameters.
                GroupMember member = (GroupMember) parent.getItemAtPosition(position);
                ChatLaunchUtils.startChat(GroupMemberShowActivity.this, member.getUri() ,
                        null, "" , false);
        }
        });
    }

    /**
     * Members with add type 3 in a department group get no dialog and no toast. The self check
     * comes next, so the user cannot remove themselves. The list has a single item, so which is
     * always 0.
     */
    private void showRemoveDialog(final GroupMember groupMember, boolean isEnterpriseDept) {
        //判断是不是企业群
        if (isEnterpriseDept && groupMember.getAddType() == 3) {
            return;
        }
        //判断够否是自己
        if (groupMember.getUri().equals(CurrentUser2.getUri())) {
            ToastUtils.showToastRes(this, R.string.im_chat_can_not_change_setting_self);
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        String[] strItem = {getString(R.string.im_chat_remove_the_member_out_of_group)};
        builder.items(strItem)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                // currentMembers is the list from the last onMembersLoaded or
                                // onSearchResult call. It stays null until one of them has run.
                                adminPresenter.removeMember(groupMember, currentMembers);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.im_chat_cancel)
                .show();
    }

    /**
     * Item 0 toggles admin status based on the member's current role; item 1 removes the member.
     * Item 1 is left out for add type 3 members in a department group. For example, a normal
     * member in an ordinary group gets "grant admin" and "remove", and picking index 1 calls
     * removeMember.
     */
    private void showRoleDialog(final GroupMember groupMember, boolean isEnterpriseGroup) {
        //判断够否是自己
        if (groupMember.getUri().equals(CurrentUser2.getUri())) {
            ToastUtils.showToastRes(this, R.string.im_chat_can_not_change_setting_self);
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        String[] strItem;
        String configAdminTxt = null;
        if (groupMember.getRole() == GroupMemberRole.GroupMemberRoleAdmin) {
            configAdminTxt = getResources().getString(R.string.im_chat_revoke_administration);
        } else {
            configAdminTxt = getResources().getString(R.string.im_chat_grant_administration);
        }

        //部门群中该类成员不提供移除选项
        if (isEnterpriseGroup && groupMember.getAddType() == 3) {
            strItem = new String[]{configAdminTxt};
        } else {
            strItem = new String[]{configAdminTxt, getString(R.string.im_chat_remove_the_member_out_of_group)};
        }
        builder.items(strItem)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                // The role is read again when the item is picked, from the same
                                // GroupMember object that built the dialog text.
                                if (groupMember.getRole() == GroupMemberRole.GroupMemberRoleAdmin) {
                                    adminPresenter.revokeAdmin(groupMember, currentMembers);
                                } else {
                                    adminPresenter.grantAdmin(groupMember, currentMembers);
                                }
                                break;
                            case 1:
                                adminPresenter.removeMember(groupMember, currentMembers);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.im_chat_cancel)
                .show();
    }

    @Override
    public void onMembersLoaded(List<GroupMember> groupMembers) {
        // currentMembers is stored before the refresh, so it holds the new list even when
        // refreshMembers returns early.
        super.onMembersLoaded(groupMembers);
        this.currentMembers = groupMembers;
        this.refreshMembers(groupMembers);

    }

    @Override
    public void onSearchResult(List<GroupMember> groupMembers) {
        super.onSearchResult(groupMembers);
        this.currentMembers = groupMembers;
        this.refreshMembers(groupMembers);
    }

    /**
     * A null or empty list leaves the adapter and listeners untouched. Because the adapter is
     * checked for null, calls made before it exists are ignored.
     */
    public void refreshMembers(List<GroupMember> members) {
        if (adapter == null || members == null || members.size() == 0) {
            return;
        }
        adapter.updateMembers(members);
        // The group is looked up again, not taken from onCreate, so the listeners follow the
        // user's role at this moment.
        group = ImContactLookup.findGroupByGid(this.getGid());
        if (group != null) {
            setMemberListeners(group.getMemberRole());
        }
    }

    @Override
    public void showToastRes(int titleId) {
        ToastUtils.showToastRes(this, titleId);
    }

    @Override
    public void refreshList() {
        // Redraws the list after an operation has succeeded.
        adapter.notifyDataSetChanged();
    }

    /**
     * The group id is put under the extra key "KEY_GID".
     */
    public static void start(Activity activity, long groupId) {
        Intent intent = new Intent(activity, GroupMemberShowActivity.class);
        intent.putExtra("KEY_GID", groupId);
        activity.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        adminPresenter.release();
    }
}
