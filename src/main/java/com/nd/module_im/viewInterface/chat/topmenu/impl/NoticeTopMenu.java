/*
 * Group chat top menu that opens the group notice screen. A click loads the group on the io
 * scheduler and falls back to the local cache when that yields nothing. It then starts the notice
 * screen with a flag that is set for any member role other than normal.
 */
package com.nd.module_im.viewInterface.chat.topmenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenu;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 群聊天面板-群公告
 *
 */
public class NoticeTopMenu implements ChatTopMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_notice);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_icon_top_menu_notice;
    }

    @Override
    public String getSort() {
        return "notice";
    }

    @Override
    public void onClick(final Context context, final Conversation conversation) {

        Observable.create(new Observable.OnSubscribe<Group>() {

            @Override
            public void call(Subscriber<? super Group> subscriber) {

                // Any exception, including a non-numeric contact id, becomes a null value, so the
                // subscriber still gets onNext followed by onCompleted.
                try {
                    Group group = _IMManager.instance.getMyGroups().getGroup(Long.parseLong(conversation.getContactId()));
                    subscriber.onNext(group);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onNext(null);
                }

                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                // No observeOn is applied, so this call and the activity start run on the io
                // scheduler thread.
                onGroupLoaded((Group) o);
            }

            private void onGroupLoaded(Group group) {

                // fall back to the locally cached group
                if (group == null) {
                    try {
                        group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(conversation.getContactId()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                if (group == null) {
                    return;
                }

                // The flag is true for every role other than GroupMemberRoleNormal, the owner
                // included.
                GroupShowNoticeActivity.start(context, group.getGid(), group.getMemberRole() != GroupMemberRole.GroupMemberRoleNormal);

            }
        });
    }

    @Override
    public MessageEntity getEntity() {
        return MessageEntity.GROUP;
    }
}
