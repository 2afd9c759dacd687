/*
 * Backs a group settings screen: it feeds a SettingsView with the group's detail, a preview list
 * of members, the member count and the no-disturb state, and runs the user's edits against the
 * group SDK. Blocking SDK calls are wrapped in Observables that run on the io scheduler and report
 * on the main thread, and most of these subscriptions go into one CompositeSubscription. The
 * detail map is loaded raw, converted by buildDetailMapper into display text and booleans, and
 * given a role-specific EntryActions delegate that later handles notice, introduction and
 * permission updates. Observers registered in the constructor keep groupMembers, memberCount and
 * the role delegate in step with server-side changes. Call loadGroupInfo before openNotice,
 * openIntroduction or refreshDetail, because rolePresenter stays null until the first detail load
 * succeeds, and call onDestroy to remove the observers and cancel pending work.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ImContactLookup;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.group.contract.GroupInfoView;
import com.nd.module_im.group.util.GroupDisplayUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangedAdapter;
import nd.sdp.android.im.sdk.group.GroupChangedObserver;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedAdapter;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 未使用依赖注入.
 * 在View和Mode之间插入中间层.
 */
public class GroupDetailPresenter implements GroupInfoView, NoDisturbObserver {

    /**
     * Screen that receives every update; the Rx chains switch to the main thread before touching
     * it, except the group-update path through refreshDetail.
     */
    private final SettingsView view;
    /**
     * Every observer callback compares its incoming group id with this value and ignores events
     * for other groups.
     */
    private final long groupId;
    private final MyGroups myGroups;
    /**
     * Null until the first successful detail load. It is replaced on reload, on transferOwner, and
     * when the current user's own role changes.
     */
    private GroupInfoView.EntryActions rolePresenter;
    /**
     * Total member count. It starts from the detail's "member_num" and is then adjusted locally:
     * plus one per added member, minus one per removed member, and minus the number of uris that
     * left.
     */
    private int memberCount;
    /**
     * Negation of the mapped "invite_policy" flag, so it is true when the policy is not
     * ONLY_MANAGER. It is kept so a role delegate created later gets the same value.
     */
    private boolean invitable;
    /**
     * Stays null if no group conversation exists at construction time; later lookups and the
     * no-disturb calls pass it as it is.
     */
    private String conversationId;

    /**
     * Collects subscriptions so onDestroy can cancel them together. In RxJava 1, a subscription
     * added after the composite is unsubscribed is itself unsubscribed at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds the latest dismiss request; quitGroup also stores its subscription here.
     */
    private Subscription dismissSubscription;
    private Subscription deleteSubscription;
    private Subscription transferSubscription;

    /**
     * Observers are registered before any loading, so changes that arrive during the first load
     * still reach this presenter. The no-disturb switch is set at once from local conversation
     * state.
     */
    public GroupDetailPresenter(SettingsView view, long groupId) {
        this.view = view;
        this.groupId = groupId;
        this.myGroups = MyGroups.getInstance();

        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangedObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(groupMemberChangedObserver);
        NoDisturbManager.INSTANCE.addNoDisturbObserver(this);

        // The group conversation is looked up by the group id written as a decimal string.
        Conversation conversation = MessageEntity.GROUP.getConversation(String.valueOf(groupId));
        if (conversation != null) {
            conversationId = conversation.getConversationId();
            view.setNoDisturbChecked(ConversationUtils.isConversationNoDisturb(conversationId));
        }
    }

    /**
     * Starts two independent streams: one for the group detail and role delegate, one for the
     * member preview list.
     */
    @Override
    public void loadGroupInfo() {
        view.showRefreshing();
        // getDetailObservable emits the raw detail map. buildDetailLoader adds "message_config"
        // and "role_presenter" and converts the policy values before the map reaches the main
        // thread.
        final Subscription subscription = myGroups.getDetailObservable(groupId)
                .flatMap(buildDetailLoader())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> detail) {
                        refreshConversationState();
                        // The delegate travels inside the map because buildDetailLoader creates it
                        // on the io thread, where it reads the member role from the Group.
                        rolePresenter = (GroupInfoView.EntryActions) detail.get("role_presenter");
                        // After mapping, "invite_policy" is a Boolean. For example, a raw code
                        // equal to ONLY_MANAGER maps to true, which makes invitable false.
                        invitable = !(Boolean) detail.get("invite_policy");
                        rolePresenter.onInvitableChanged(invitable);
                        // Permissions are applied after onInvitableChanged, so the delegate
                        // already knows the current invite flag.
                        rolePresenter.applyAdminPermissions();

                        bindDetail(detail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // In Rx an error ends the stream without calling the completion action, so
                        // the refresh indicator is hidden here as well.
                        view.hideRefreshing();
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        view.hideRefreshing();
                    }
                });
        subscriptions.add(subscription);

        // This progress state is cleared by refreshConversationState when the detail arrives and
        // by showContent when the member stream ends.
        view.showProgress();

        // Load the members once right away and once more after refreshing them from the server
        final Subscription getGroupMemberSubscription = Observable.merge(Observable.just(true),
                Observable.create(
                        new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                // The server refresh runs only when the network is up. Any failure
                                // is printed and swallowed, so true is still emitted and the list
                                // is read again from local data.
                                if (NetworkUtils.isNetworkAvailable(view.getViewContext())) {
                                    try {
                                        _IMManager.instance.getMyGroups()
                                                .updateGroupMember(groupId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }
                        }
                )
        )
                .flatMap(new Func1<Boolean, Observable<List<GroupMember>>>() {
                    @Override
                    public Observable<List<GroupMember>> call(Boolean aBoolean) {
                        return Observable.create(
                                new Observable.OnSubscribe<List<GroupMember>>() {
                                    @Override
                                    public void call(Subscriber<? super List<GroupMember>> subscriber) {
                                        try {
                                            // Reads a preview of at most 8 members. It runs once
                                            // for the immediate emission and again after the
                                            // server refresh, and each result replaces the shown
                                            // list.
                                            final List<GroupMember> groupMemberBySize =
                                                    GroupDisplayUtils.getGroupMembers(groupId, 8L);
                                            subscriber.onNext(groupMemberBySize);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // An error from either read ends the merged stream,
                                            // which shows the load-failure toast and stops later
                                            // emissions.
                                            subscriber.onError(e);
                                        }
                                        subscriber.onCompleted();
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GroupMember>>() {
                    @Override
                    public void call(List<GroupMember> members) {
                        // The stored list is the same object that onMembersAdded later appends to,
                        // so the view and the presenter share it.
                        groupMembers = members;
                        view.setMemberList(members);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        view.showContent();
                        view.showToastRes(R.string.im_chat_get_members_in_the_group_failed);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        view.showContent();
                    }
                });
        subscriptions.add(getGroupMemberSubscription);
    }

    /**
     * SDK callbacks for member changes. Each handler first drops events for other groups, then
     * updates groupMembers and memberCount and pushes them to the view.
     */
    private GroupMemberChangedObserver groupMemberChangedObserver = new GroupMemberChangedAdapter() {
        @Override
        public void onMembersAdded(long gId, final List<GroupMember> members) {
            if (gId != groupId) {
                return;
            }
            // Members already present by equals are skipped; each new one is appended and counted
            // once. For example, if the event brings [A, B] and the list already holds A, only B
            // is added and the count rises by 1.
            Observable.from(members).filter(new Func1<GroupMember, Boolean>() {
                @Override
                public Boolean call(GroupMember groupMember) {
                    return !groupMembers.contains(groupMember);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GroupMember>() {
                        @Override
                        public void call(GroupMember groupMember) {
                            groupMembers.add(groupMember);
                            view.setMemberList(groupMembers);
                            memberCount++;
                            view.setMemberCount(memberCount);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

        }

        @Override
        public void onMembersUpdated(long gid, final List<GroupMember> members) {
            if (gid != groupId) {
                return;
            }
        }

        @Override
        public void onMemberRemoved(long gid, final String uri) {
            if (gid != groupId) {
                return;
            }

            // Nothing is filtered before the first member load has stored a list.
            if (groupMembers == null) {
                return;
            }
            // Builds a new list without the removed uri. The count still drops by one even when
            // the uri is not in the list, because the list is only a preview while memberCount is
            // the group total.
            Observable.from(groupMembers).filter(new Func1<GroupMember, Boolean>() {
                @Override
                public Boolean call(GroupMember groupMember) {
                    return !(groupMember).getUri().equals(uri);
                }
            }).map(new Func1<GroupMember, GroupMember>() {
                @Override
                public GroupMember call(GroupMember groupMember) {
                    return groupMember;
                }
            }).toList().subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<GroupMember>>() {
                        @Override
                        public void call(List<GroupMember> members) {
                            view.setMemberList(members);
                            groupMembers = members;
                            memberCount--;
                            view.setMemberCount(memberCount);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }

        @Override
        public void onMemberRoleChanged(long gid, List<String> uris, GroupMemberRole newRole) {
            if (gid != groupId) {
                return;
            }
            // When the new role is owner, the first uri in the event is shown as the owner.
            if (newRole == GroupMemberRole.GroupMemberRoleOwner) {
                view.showOwner(uris.get(0));
            }
            for (String uri:uris) {
                // Compares each changed uri with the current user's uid; other members' role
                // changes only affect the owner display above.
                if (uri.equals(ImGlobals.getCurrentUidString())) {
                    // Only the current user's own role change swaps the role presenter. The new
                    // presenter takes the invitable flag from the last loaded detail.
                    GroupInfoView.EntryActions actions = createRolePresenter(newRole);
                    actions.onInvitableChanged(invitable);
                    actions.applyAdminPermissions();
                    rolePresenter = actions;
                }
            }
        }

        @Override
        public void onMembersLeft(long gId, final List<String> uris) {
            if (gId != groupId) {
                return;
            }

            // The screen is closed when the current user is among those who left, and the member
            // list is still filtered afterwards.
            if (uris.contains(CurrentUser2.getUri())) {
                view.finishView();
            }

            // Skipped until the first member load has stored a list.
            if (groupMembers != null) {
                Observable.from(groupMembers).filter(new Func1<GroupMember, Boolean>() {
                    @Override
                    public Boolean call(GroupMember member) {
                        // Removes every member whose uri appears in the departed list.
                        return !uris.contains(member.getUri());
                    }
                }).toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<List<GroupMember>>() {
                            @Override
                            public void call(List<GroupMember> members) {
                                groupMembers = members;
                                view.setMemberList(members);
                                // The count falls by the number of uris, not by how many were
                                // removed from the preview. For example, 3 uris leaving a group of
                                // 20 gives 17.
                                memberCount -= uris.size();
                                view.setMemberCount(memberCount);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        }
    };

    /**
     * Expects a map that buildDetailMapper has already converted: "request_policy" must be text
     * and "invite_policy" a Boolean. A raw map would fail the String cast. The int casts on
     * "member_num" and "tag" unbox Integers, so a missing value throws NullPointerException.
     */
    private void bindDetail(Map<String, Object> detail) {
        view.setNameText((String) detail.get("gname"));
        view.showAvatar(String.valueOf(groupId));
        view.setGidText((String) detail.get("gno"));

        view.showOwner((String) detail.get("owner_uri"));
        view.setJoinPolicyText((String) detail.get("request_policy"));
        // The switch gets the "only managers invite" flag itself, while invitable holds its
        // negation.
        view.setOnlyManagerInvites((Boolean) detail.get("invite_policy"));
        view.setIntroductionText((String) detail.get("introduction"));

        view.setNoticeText((String) detail.get("notice"));

        memberCount = (int) detail.get("member_num");
        view.setMemberCount(memberCount);
        int groupTag = (int) detail.get("tag");
        view.setGroupTag(groupTag);
    }

    /**
     * Deletes all messages of the group conversation on the io thread and shows a toast with the
     * outcome.
     */
    @Override
    public void clearMessages() {
        view.showRefreshing();
        deleteSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Conversation conversation = MessageEntity.GROUP.getConversation("" + groupId);
                boolean result = false;
                if (conversation != null) {
                    result = conversation.deleteAllMessages();
                }

                // A missing conversation or a false delete result becomes an error carrying a
                // plain Throwable, so ErrorMessageUtil is also given the fallback text resource.
                if (result) {
                    subscriber.onNext(result);
                } else {
                    subscriber.onError(new Throwable());
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        view.showToastRes(R.string.im_chat_deleted);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideRefreshing();
                        final String message = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_delete_all_message_failed);
                        view.showToast(message);
                    }
                });
        subscriptions.add(deleteSubscription);
    }

    /**
     * Sends the policy's numeric value as a string under the "request_policy" key.
     */
    @Override
    public void setJoinRequestPolicy(GroupJoinRequestPolicy policy) {
        final Subscription subscription = myGroups.getModificationObservable(groupId,
                "request_policy",
                String.valueOf(policy.getValue()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> map) {
                        view.showToastRes(R.string.im_chat_modify_success);
                        // The response map here is not run through buildDetailMapper, so
                        // "request_policy" is still the raw int and is converted to display text
                        // on the spot.
                        int policyInt = (int) map.get("request_policy");
                        GroupJoinRequestPolicy policyNew = GroupJoinRequestPolicy.forValue(policyInt);
                        view.setJoinPolicyText(GroupDisplayUtils.getJoinPolicyText(policyNew, view.getViewContext()));
                    }

                    @Override
                    public void onCompleted() {
                        view.hideRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideRefreshing();
                        final String message =
                                ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_group_modify_request_policy_failed);
                        view.showToast(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Applies a raw group-update map from the SDK observer. It maps and binds it on the calling
     * thread, because Schedulers.immediate does not switch threads.
     */
    public void refreshDetail(Map<String, Object> data) {
        Observable.just(data).map(buildDetailMapper())
                .subscribeOn(Schedulers.immediate())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> detail) {
                        // Needs rolePresenter set by an earlier load. Any exception in mapping,
                        // casting or binding reaches the error action below and is only printed.
                        invitable = !(Boolean) detail.get("invite_policy");
                        rolePresenter.onInvitableChanged(invitable);
                        rolePresenter.applyAdminPermissions();

                        bindDetail(detail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Asks the SDK to dismiss the group on the io thread while a progress dialog is shown.
     */
    @Override
    public void dismissGroup() {
        view.showProgressDialog(R.string.im_chat_dismissing_group);
        dismissSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    boolean result = _IMManager.instance.getMyGroups().dismissGroup(groupId);

                    // A false result becomes an error with a plain Throwable; a ResourceException
                    // is passed on as is. Both reach ErrorMessageUtil along with the fallback
                    // text.
                    if (result) {
                        subscriber.onNext(true);
                    } else {
                        subscriber.onError(new Throwable());
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // On success the screen closes; the dialog is closed in onCompleted or
                        // onError.
                        view.finishView();
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        final String message = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_dismiss_group_failed);
                        view.showToast(message);
                    }
                });
        subscriptions.add(dismissSubscription);
    }

    /**
     * Follows the same pattern as dismissGroup, but calls quitGroup and uses its own texts.
     */
    @Override
    public void quitGroup() {
        view.showProgressDialog(R.string.im_chat_quiting_group_please_wait);

        dismissSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                final boolean result = _IMManager.instance.getMyGroups().quitGroup(groupId);

                if (result) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onError(new Throwable());
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        view.finishView();
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        final String message = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_quit_group_failed);
                        view.showToast(message);
                    }
                });
        subscriptions.add(dismissSubscription);
    }

    /**
     * Transfers ownership to the member with the given uri on the io thread.
     */
    @Override
    public void transferOwner(final String uri) {
        view.showProgressDialog(R.string.im_chat_dealing);
        transferSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean result = false;

                try {
                    // If the group cannot be found locally, result stays false and the request is
                    // reported as a failure.
                    Group mGroup = ImContactLookup.findGroupByGid(groupId);
                    if (mGroup != null) {
                        result = mGroup.transferOwner(uri);
                    }

                    if (!result) {
                        subscriber.onError(new Throwable());
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        view.showToastRes(R.string.im_chat_transfer_group_successfully);
                        // Reloads the whole detail so the owner display and the role delegate
                        // reflect that the current user is no longer owner.
                        loadGroupInfo();
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        final String message = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_transfer_group_failed);
                        view.showToast(message);
                    }
                });

        subscriptions.add(transferSubscription);
    }

    /**
     * Tracks the pending invite-policy change so a second toggle cannot start another request
     * while one is running.
     */
    private Subscription inviteSubscription;

    @Override
    public void setInvitePolicy(final GroupInvitePolicy policy) {
        // While a request is still running, the new toggle is dropped and only the dialog is
        // dismissed.
        if (inviteSubscription != null && !inviteSubscription.isUnsubscribed()) {
            view.dismissProgressDialog();
            return;
        }
        view.showProgressDialog(R.string.im_chat_dealing);
        inviteSubscription = myGroups.getModificationObservable(groupId,
                "invite_policy",
                String.valueOf(policy.getValue()))
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> map) {
                        view.showToastRes(R.string.im_chat_modify_success);
                        int policyInt = (int) map.get("invite_policy");
                        // The raw int from the response becomes the enum and then the "only
                        // managers invite" boolean.
                        view.setOnlyManagerInvites(GroupInvitePolicy.forValue(policyInt) == GroupInvitePolicy.ONLY_MANAGER);
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        final String message =
                                ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_group_modify_invite_policy_failed);
                        view.showToast(message);
                        // Puts the switch back so it matches the policy that is still in effect on
                        // the server.
                        view.revertInvitePolicySwitch();
                    }
                });
        subscriptions.add(inviteSubscription);
    }

    /**
     * Sets the no-disturb state of the group conversation through NoDisturbManager on the io
     * thread, with a 10-second timeout.
     */
    @Override
    public void setNoDisturb(final boolean checked) {
        view.showProgressDialog(R.string.im_chat_friend_detail_setting_no_disturb);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean result = NoDisturbManager.INSTANCE.setNoDisturb(conversationId, checked);
                if (!result) {
                    subscriber.onError(new Throwable());
                }
                subscriber.onNext(checked);
                subscriber.onCompleted();
            }
        })
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        // Shows the requested state. onNoDisturbChanged can also set the switch
                        // when the manager notifies observers.
                        view.setNoDisturbChecked(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the dialog is closed and the switch is reverted to its
                        // previous position.
                        view.dismissProgressDialog();
                        view.showToastRes(R.string.im_chat_group_modify_discussion_topic_failed);
                        view.revertNoDisturbSwitch();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Builds the flatMap step for loadGroupInfo. For each raw detail map, it reads the Group and
     * adds the message-config text and a role delegate in place, then converts the policies.
     */
    @NonNull
    private Func1<Map<String, Object>, Observable<Map<String, Object>>> buildDetailLoader() {
        return new Func1<Map<String, Object>, Observable<Map<String, Object>>>() {
            @Override
            public Observable<Map<String, Object>> call(final Map<String, Object> detail) {
                return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
                    @Override
                    public void call(Subscriber<? super Map<String, Object>> subscriber) {
                        try {
                            // If the Group is null, the dereference throws; the exception is
                            // caught and sent to onError, so the detail stream ends with an error.
                            final Group group =
                                    myGroups.getGroup(groupId);
                            final Context context = view.getViewContext();
                            final String messageConfig =
                                    GroupDisplayUtils.getMessageConfigText(group.getMessageConfig(), context, false);
                            detail.put("message_config", messageConfig);
                            final GroupMemberRole role = group.getMemberRole();

                            // A null role also throws inside this try block, because switching on
                            // a null enum raises NullPointerException.
                            final GroupInfoView.EntryActions rolePresenter = createRolePresenter(role);

                            detail.put("role_presenter", rolePresenter);
                            subscriber.onNext(detail);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                }).map(buildDetailMapper());
            }
        };
    }

    /**
     * Maps the member role to a delegate: admins get GroupInfoPresenter, normal members get
     * RestrictedGroupInfoPresenter, and any other role, owner included, gets
     * OpenGroupInfoPresenter.
     */
    @NonNull
    private EntryActions createRolePresenter(GroupMemberRole role) {
        final GroupInfoView.EntryActions rolePresenter;
        switch (role) {
            case GroupMemberRoleAdmin:
                rolePresenter = new GroupInfoPresenter(view);
                break;
            case GroupMemberRoleNormal:
                rolePresenter = new RestrictedGroupInfoPresenter(view);
                break;
            default:
                rolePresenter = new OpenGroupInfoPresenter(view);
                break;
        }
        return rolePresenter;
    }

    /**
     * Replaces the raw "request_policy" int with display text and the raw "invite_policy" int with
     * true when it equals ONLY_MANAGER. It mutates the same map, so running it twice on one map
     * fails the Integer casts.
     */
    @NonNull
    private Func1<Map<String, Object>, Map<String, Object>> buildDetailMapper() {
        return new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> detail) {
                final GroupJoinRequestPolicy policy =
                        GroupJoinRequestPolicy.forValue((Integer) detail.get("request_policy"));
                final String policyString =
                        GroupDisplayUtils.getJoinPolicyText(policy, view.getViewContext());
                detail.put("request_policy", policyString);
                detail.put("invite_policy",
                        GroupInvitePolicy.forValue((Integer)
                                detail.get("invite_policy")) == GroupInvitePolicy.ONLY_MANAGER);

                return detail;
            }
        };
    }

    /**
     * Runs on the main thread when the detail arrives. It clears the progress state and passes the
     * view whether the conversation's sticky time is positive.
     */
    private void refreshConversationState() {
        view.hideProgress();
        Conversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation != null) {
            view.setVisible(ConversationUtils.getStickyTime(conversation) > 0L);
        }
    }

    /**
     * Undoes the constructor's registrations and cancels every collected subscription; the pending
     * stream callbacks then stop reaching the view.
     */
    @Override
    public void onDestroy() {
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangedObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(groupMemberChangedObserver);
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(this);
        subscriptions.unsubscribe();
    }

    /**
     * Does nothing when no conversation exists for conversationId.
     */
    @Override
    public void setConversationTop(boolean isChecked) {
        Conversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation != null) {
            ConversationUtils.setConversationTop(conversation, isChecked);
        }
    }

    /**
     * Delegates to the role-specific presenter, so loadGroupInfo must have completed at least
     * once.
     */
    @Override
    public void openNotice() {
        rolePresenter.openNotice(view.getViewContext(), groupId);
    }

    @Override
    public void openIntroduction() {
        rolePresenter.openIntroduction(view.getViewContext(), groupId);
    }

    /**
     * Fetches the Group, then wraps its callback-based avatar upload in an Observable so the
     * result arrives on the main thread.
     */
    @Override
    public void uploadAvatar(final String path) {
        view.showProgressDialog(R.string.im_chat_group_modifying_group_avatar);
        final Subscription avatarSubscription = myGroups.getGroupObservable(groupId)
                .flatMap(new Func1<Group, Observable<Group>>() {
                    @Override
                    public Observable<Group> call(final Group group) {
                        return Observable.create(new Observable.OnSubscribe<Group>() {
                            @Override
                            public void call(Subscriber<? super Group> subscriber) {
                                try {
                                    // The Observable ends only through the listener: post-execute
                                    // emits the group and completes, and post-fail sends the
                                    // error. Progress and begin callbacks are ignored.
                                    group.uploadAvatar(path, view.getViewContext(), new IDataProcessListener() {
                                        @Override
                                        public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long totalSize, long currentSize) {

                                        }

                                        @Override
                                        public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                                            subscriber.onError(e);
                                        }

                                        @Override
                                        public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
                                        }

                                        @Override
                                        public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object resultObj) {
                                            subscriber.onNext(group);
                                            subscriber.onCompleted();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Group>() {
                    @Override
                    public void onNext(Group result) {
                        // The cached avatar for this group is cleared before showAvatar, so the
                        // view loads the new image instead of the cached one.
                        AvatarManger.instance.removeCache(MessageEntity.GROUP, "" + groupId);
                        view.showAvatar(String.valueOf(result.getGid()));
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                        view.showToastRes(R.string.im_chat_modify_success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        final String message =
                                ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_modify_group_avatar_error);
                        view.showToast(message);
                        e.printStackTrace();
                    }
                });
        subscriptions.add(avatarSubscription);
    }

    @Override
    public void modifyGroupName(String name) {
        view.showProgressDialog(R.string.im_chat_modifying_group_name);
        // Sends the new name under the "gname" key; the response map is not read, and only the
        // dialog and the error toast are handled.
        final Subscription modifyNameSubscription =
                myGroups.getModificationObservable(groupId, "gname", name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Map<String, Object>>() {
                            @Override
                            public void onNext(Map<String, Object> map) {
                            }

                            @Override
                            public void onCompleted() {
                                view.dismissProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.dismissProgressDialog();
                                final String message =
                                        ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_modify_group_name_error);
                                view.showToast(message);
                            }
                        });
        subscriptions.add(modifyNameSubscription);
    }

    @Override
    public void onNoDisturbChanged(String convId, boolean isNoDisturb) {
        // Ignores notifications for other conversations and any notification with a null id.
        if (convId != null && convId.equals(conversationId)) {
            view.setNoDisturbChecked(isNoDisturb);
        }
    }

    /**
     * SDK group-level callbacks: dismissal of this group closes the screen, and updates are
     * rebound through refreshDetail.
     */
    private GroupChangedObserver groupChangedObserver = new GroupChangedAdapter() {

        @Override
        public void onGroupDismissed(long gid) {
            if (gid == groupId) {
                view.finishView();
            }
        }

        @Override
        public void onGroupUpdated(Group group, Map<String, Object> data) {
            if (group.getGid() == groupId) {
                refreshDetail(data);
            }
        }
    };
    /**
     * Preview list of members shown by the view. It is null until the first member load emits,
     * which is why the removal handlers check for null.
     */
    private List<GroupMember> groupMembers;

    /**
     * Loads one member by group id and uri off the main thread and hands it to the view. Failures
     * are only printed.
     */
    @Override
    public void loadCurrentMember(long gid, final String uri) {
        Observable<GroupMember> observable = Observable.create(
                new Observable.OnSubscribe<GroupMember>() {
                    @Override
                    public void call(Subscriber<? super GroupMember> subscriber) {
                        GroupMember groupMember;

                        try {
                            // Uses the gid parameter rather than the groupId field.
                            groupMember = GroupDisplayUtils.getGroupMember(gid, uri);
                            subscriber.onNext(groupMember);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        final Subscription subscription = observable.subscribe(new Action1<GroupMember>() {
            @Override
            public void call(GroupMember member) {
                view.setCurrentMember(member);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }, new Action0() {
            @Override
            public void call() {

            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Cold Observable that reads every member of the group from the local database when
     * subscribed. It picks no scheduler, so the caller decides the thread.
     */
    public Observable<List<GroupMember>> fetchLocalMembers() {
        return Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
            @Override
            public void call(Subscriber<? super List<GroupMember>> subscriber) {
                try {
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
                    List<GroupMember> membersAllFromDb = group.queryAllMembers();

                    subscriber.onNext(membersAllFromDb);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Collects the uri of every locally stored member and passes the whole list to the view's
     * add-members flow. If the local read fails, a load-failure toast is shown.
     */
    @Override
    public void onAddMember() {
        // Flattening to single members, mapping each to its uri and gathering them with toList
        // produces one List<String> emission.
        final Subscription subscription = fetchLocalMembers().flatMapIterable(new Func1<List<GroupMember>,
                Iterable<GroupMember>>() {
            @Override
            public Iterable<GroupMember> call(List<GroupMember> groupMembers) {
                return groupMembers;
            }
        }).map(new Func1<GroupMember, String>() {
            @Override
            public String call(GroupMember groupMember) {
                return groupMember.getUri();
            }
        }).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> uids) {
                        view.openAddMembers(uids);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        view.showToastRes(R.string.im_chat_get_members_in_the_group_failed);
                    }
                });

        subscriptions.add(subscription);
    }
}
