/*
 * Drives a group's file list. It decides who may manage or delete files from the group's tag and
 * the current user's role. init adds group and member observers and starts a background load of
 * the group and role. release removes the observers. role and group start null. The load fills
 * both, and a role-change event naming the current user updates role. Until then, checks see no
 * admin role and no group.
 */
package com.nd.module_im.chatfilelist.presenter;

import android.content.Context;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.ui.FileListPresenter;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangedObserver;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class GroupFilePresenter extends BaseFileTransferPresenter {

    /**
     * Null counts as "not an admin" in isAdmin.
     */
    private GroupMemberRole role = null;//私有成员变量
    /**
     * Set only by loadGroup. While null, canManage answers true.
     */
    private Group group = null;

    /**
     * Of all the member events, only role changes are acted on.
     */
    private GroupMemberChangedObserver memberListener = new GroupMemberChangedObserver() {
        @Override
        public void onMembersAdded(long gid, List<GroupMember> members) {

        }

        @Override
        public void onMembersRemoved(long gid, List<String> uris) {

        }

        @Override
        public void onMemberChanged(long gid, GroupMember groupMember) {

        }

        @Override
        public void onMemberRemoved(long gid, String uri) {

        }

        @Override
        public void onMemberRoleChanged(long gid, List<String> uids, GroupMemberRole role) {
            // Only events for this presenter's group whose uid list holds the current user update
            // the stored role. Every uid in the list gets the same new role.
            if(contactId == gid){
                String currUid = ImGlobals.getCurrentUidString();
                for(String uid : uids){
                    if(uid.equals(currUid))
                        GroupFilePresenter.this.role = role;
                }
            }
        }

        @Override
        public void onMembersUpdated(long gid, List<GroupMember> members) {

        }
    };

    /**
     * Only group deletion is handled. The other callbacks do nothing.
     */
    private GroupChangedObserver groupListener = new GroupChangedObserver(){

        @Override
        public void onGroupListChanged() {

        }

        @Override
        public void onGroupAdded(Group group) {

        }

        @Override
        public void onGroupRemoved(Group group) {

        }

        @Override
        public void onGroupDeleted(long gid) {
            // When this group is deleted, the user sees a notice and the screen closes.
            if(gid == contactId){
                view.showErrorRes(ResourceIds.StringRes2.im_chat_group_has_been_deleted);
                view.close();
            }
        }

        @Override
        public void onGroupUpdated(Group group) {

        }

        @Override
        public void onGroupInfoChanged(Group group, Map<String, Object> data) {

        }

        @Override
        public void onError(Throwable throwable) {

        }
    };

    public GroupFilePresenter(Context context, FileListPresenter.FileListView view) {
        super(context, view);
    }

    @Override
    public Conversation getConversation(long contactId) throws Exception {
        // The conversation is looked up by the group id as a string. If none is found, an
        // IMException with code 20 and a "group not found" message is thrown instead of returning
        // null.
        Conversation ret = MessageEntity.GROUP.getConversation(contactId + "");
        if (null == ret) {
            throw new IMException(20, context.getString(ResourceIds.StringRes2.im_chat_not_found_group));
        }
        return ret;
    }

    @Override
    public void init(int contactType, long contactId, String conversationId) {
        super.init(contactType, contactId, conversationId);
        // These observers are removed in release, so init and release must come in pairs.
        MyGroups.getInstance().addGroupChangedObserver(groupListener);
        MyGroups.getInstance().addGroupMemberChangedObserver(memberListener);
        // loadGroup loads the group and the current user's role in the background and emits
        // no items.
        loadGroup();
    }

    @Override
    public void release() {
        super.release();
        MyGroups.getInstance().removeGroupChangedObserver(groupListener);
        MyGroups.getInstance().removeGroupMemberChangedObserver(memberListener);
    }

    @Override
    public boolean canManage() {
        // True when the group is not yet loaded or is not a department group. For a department
        // group, only admins may manage. For example, a department group with a normal-member role
        // gives false.
        return group == null || GroupTag.getTag(group.getTag()) != GroupTag.DEPARTMENT ? true : isAdmin();
    }

    /**
     * Tries the locally cached group first. The remote fetch runs only when that misses and the
     * network is up. The whole lookup runs on the io scheduler, off the caller's thread.
     */
    private void loadGroup() {
        Observable
                .create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        try {
                            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(contactId);
                            if (group == null) {
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    group = _IMManager.instance.getMyGroups().getGroup(contactId);
                                }
                            }
                            // If neither source yields a group, role and group keep their earlier
                            // values.
                            if (null != group) {
                                role = group.getMemberRole();
                                GroupFilePresenter.this.group = group;
                            }
                        } finally {
                            // Sent in finally, so the stream completes whether the lookup returns
                            // or throws.
                            subscriber.onCompleted();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Any known role other than normal member counts as admin. This includes roles set by
     * role-change events.
     */
    private boolean isAdmin() {
        return role != null &&
                role != GroupMemberRole.GroupMemberRoleNormal;
    }

    /**
     * Traced cases: a null fileInfo gives false. An admin gives true. A non-admin in a department
     * group sees a "not admin" notice and gets false. Any other member may delete only their own
     * files and sees a notice for others' files.
     */
    @Override
    protected boolean canDelete(FileInfo fileInfo) {
        if (null != fileInfo) {
            if (isAdmin()) {
                return true;
            } else {
                if (group != null && GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT) {
                    view.showErrorRes(ResourceIds.StringRes2.IMG_NOT_ADMIN_DENIED);
                } else {
                    if (fileInfo.getOwnUid() != ImGlobals.getCurrentUid()) {
                        view.showErrorRes(ResourceIds.StringRes2.im_chat_cant_delte_file_belong_other);
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
