/*
 * Carries out three member actions on one group: revoking admin, granting admin and removing the
 * member. Each looks up the group by the stored id on an io thread and calls the group SDK. A true
 * result updates local state first: revoke and grant re-read the member's role through
 * refreshRole, and remove drops the member from the caller's list. The view then gets a success
 * toast and a list refresh on the main thread, while a false result or ResourceException gives
 * only the failure toast. Every subscription goes into one CompositeSubscription, so release
 * cancels whatever is still running.
 */
package com.nd.module_im.group.presenter;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ImContactLookup;
import com.nd.module_im.group.contract.MemberOperationView;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Each operation runs on the io scheduler and reports a string resource through view.showToastRes.
 * Subscriptions are collected so release can cancel them.
 */
public class GroupAdminPresenter implements MemberOperationView {

    /**
     * Receives the toasts and list refreshes; it is called only from the main thread, because of
     * observeOn.
     */
    private OperationCallback view;
    /**
     * The group every operation targets, fixed at construction; it is looked up again on each call
     * rather than cached.
     */
    private long groupId;
    /**
     * Once unsubscribed by release, RxJava's CompositeSubscription unsubscribes anything added
     * later right away, so operations started after release deliver nothing.
     */
    private CompositeSubscription subscriptions;


    public GroupAdminPresenter(OperationCallback view, long mGroupId) {
        this.view = view;
        this.groupId = mGroupId;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void revokeAdmin(GroupMember groupMember, List<GroupMember> mGroupMemberList) {
        // Revokes admin rights from groupMember in the group identified by groupId.
        Subscription revokeSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Group mGroup = ImContactLookup.findGroupByGid(groupId);
                    // Only ResourceException is caught.
                    boolean mResult = mGroup.revokeManager(groupMember.getUri());
                    // A false return from the SDK becomes an error with a bare Throwable, so the
                    // failure toast is shown just as for an exception.
                    if (mResult) {
                        // The role is refreshed on the io thread before onNext, so the refreshList
                        // triggered on the main thread already sees the new role.
                        refreshRole(groupMember);
                        subscriber.onNext(null);
                    } else {
                        subscriber.onError(new Throwable());
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // The completion callback below is empty, so only onNext and onError affect
                    // the view.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {


            @Override
            public void onNext(Void success) {
                // Only success refreshes the list; on failure the list stays as it was and only a
                // toast appears.
                view.showToastRes(ResourceIds.StringRes2.im_chat_revoke_administration_successfully);
                view.refreshList();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showToastRes(ResourceIds.StringRes2.im_chat_revoke_administration_failed);
            }
        });

        // Kept so release can cancel the call before it reports back.
        subscriptions.add(revokeSubscription);
    }


    @Override
    public void grantAdmin(GroupMember groupMember, List<GroupMember> mGroupMemberList) {
        Subscription grantSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Group mGroup = ImContactLookup.findGroupByGid(groupId);
                    // addManagers takes an array, so the single member's uri is wrapped in a
                    // one-element array.
                    boolean mResult = mGroup.addManagers(new String[]{groupMember.getUri()});
                    if (mResult) {
                        // Same order as in revokeAdmin: the local role is updated before the view
                        // is told to redraw.
                        refreshRole(groupMember);
                        subscriber.onNext(null);
                    } else {
                        subscriber.onError(new Throwable());
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {

            @Override
            public void onNext(Void success) {
                view.showToastRes(ResourceIds.StringRes2.im_chat_grant_administration_successfully);
                view.refreshList();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showToastRes(ResourceIds.StringRes2.im_chat_grant_administration_failed);
            }
        });
        subscriptions.add(grantSubscription);
    }

    @Override
    public void removeMember(final GroupMember groupMember, final List<GroupMember> groupMembers) {
        Subscription removeMemberSubcription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Group mGroup = ImContactLookup.findGroupByGid(groupId);
                    boolean mResult = mGroup.removeMember(groupMember.getUri());
                    if (mResult) {
                        // Removes the member from the caller's own list on the io thread before
                        // onNext, so refreshList on the main thread shows the shortened list; the
                        // list is matched by the member object itself.
                        groupMembers.remove(groupMember);
                        subscriber.onNext(null);
                    } else {
                        subscriber.onError(new Throwable());
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {

            @Override
            public void onNext(Void success) {
                view.showToastRes(ResourceIds.StringRes2.im_chat_remove_the_member_out_of_group_successfully);
                view.refreshList();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showToastRes(ResourceIds.StringRes2.im_chat_remove_the_member_out_of_group_failed);
            }
        });
        subscriptions.add(removeMemberSubcription);
    }

    @Override
    public void release() {
        // The null and isUnsubscribed checks make a second release call do nothing.
        if (null != subscriptions && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    // Applies the "grade" value from the member's detail map as its role.
    private void refreshRole(GroupMember groupMember) {
        // When fetchDetail returns null, the member keeps the role it had.
        Map<String, Object> detail = groupMember.fetchDetail();
        if (null != detail) {
            // The "grade" entry is cast to Integer and mapped to a role enum through
            // getGroupMemberRoleByValue.
            Integer role = (Integer) detail.get("grade");
            groupMember.setRole(GroupMemberRole.getGroupMemberRoleByValue(role));
        }
    }
}
