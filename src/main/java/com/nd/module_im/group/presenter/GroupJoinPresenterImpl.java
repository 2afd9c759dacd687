/*
 * Drives a group-join screen. It loads one group's details along with whether the current user
 * already belongs to it, sends join requests, and hands every result to the callback view on the
 * main thread. fetchGroup records the group as currentGroupId and runs fetchGroupDetail on an IO
 * thread, and showJoinState then fills the view from the returned map. Observers registered on the
 * shared group manager re-run fetchGroup whenever that same group is added, removed, edited or has
 * a member role change, so the screen refreshes itself. All Rx subscriptions go into one
 * composite, which release cancels while also unregistering the observers.
 */
package com.nd.module_im.group.presenter;

import android.util.Pair;

import com.nd.module_im.group.contract.GroupJoinView;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangedAdapter;
import nd.sdp.android.im.sdk.group.GroupChangedObserver;
import nd.sdp.android.im.sdk.group.GroupMemberChangedAdapter;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResult;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupJoinPresenterImpl implements GroupJoinView {

    /**
     * Holds every fetch and join subscription. Once release unsubscribes it, RxJava immediately
     * unsubscribes anything added later, so the presenter cannot be reused after release.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private GroupJoinView.GroupJoinCallback view;
    /**
     * Id of the group on screen, and zero until the first fetchGroup. fetchGroup sets it,
     * showJoinState sets it again from the server's gid, and both observers compare against it to
     * decide whether an event concerns this screen.
     */
    private long currentGroupId;

    /**
     * Events for other groups are ignored. A matching event calls fetchGroup directly, so
     * view.showLoading runs synchronously on whatever thread delivers the event.
     */
    private GroupChangedObserver groupChangedObserver = new GroupChangedAdapter() {
        @Override
        public void onAddGroup(Group group) {
            if (group.getGid() == currentGroupId) {
                fetchGroup(currentGroupId);
            }
        }

        @Override
        public void onRemoveGroup(long l) {
            if (l == currentGroupId) {
                fetchGroup(currentGroupId);
            }
        }

        @Override
        public void onGroupInfoChanged(Group group) {
            if (group.getGid() == currentGroupId) {
                fetchGroup(currentGroupId);
            }
        }

        @Override
        public void onGroupDataChanged(Group group, Map<String, Object> map) {
            if (group.getGid() == currentGroupId) {
                fetchGroup(currentGroupId);
            }
        }
    };

    /**
     * Only role changes trigger a refresh. The list of affected users is not inspected, so any
     * role change in the current group reloads it.
     */
    private GroupMemberChangedObserver groupMemberChangedObserver = new GroupMemberChangedAdapter() {
        @Override
        public void onMemberRoleChanged(long gid, List<String> users, GroupMemberRole groupMemberRole) {
            if (gid == currentGroupId) {
                fetchGroup(currentGroupId);
            }
        }
    };

    /**
     * The observers are registered on the shared _IMManager instance here and removed only in
     * release. That call is needed to stop callbacks and drop these references.
     */
    public GroupJoinPresenterImpl(GroupJoinView.GroupJoinCallback view) {
        this.view = view;
        // addFetchGroupObservers
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangedObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(groupMemberChangedObserver);
    }

    @Override
    public void fetchGroup(final long gid) {
        // Set before the request starts, so observer events that arrive while it runs already
        // match this group.
        currentGroupId = gid;
        view.showLoading();

        // The work runs on an IO thread and every callback runs on the main thread. On success,
        // showJoinState runs and onCompleted then hides loading. On failure, the error action
        // hides loading itself, because onCompleted is not called after an error.
        Subscription subscription = fetchGroupDetail(gid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Boolean, Map<String, Object>>>() {
                               @Override
                               public void  call(Pair<Boolean, Map<String, Object>> result) {
                                   showJoinState(result);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.hideLoading();//关闭加载页
                                view.onError(throwable);
                                throwable.printStackTrace();
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                view.hideLoading();
                            }
                        });

        subscriptions.add(subscription);
    }

    private Observable<Pair<Boolean,Map<String, Object>>> fetchGroupDetail(final long gid) {
        return Observable.create(new Observable.OnSubscribe<Pair<Boolean, Map<String, Object>>>() {
            @Override
            public void call(Subscriber<? super Pair<Boolean, Map<String, Object>>> subscriber) {
                // Skips both lookups if the caller unsubscribed before this ran, for example after
                // release.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                Group myGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                // Membership comes only from the local cache: a cached group with a positive gid
                // counts as joined, while no cached entry or a gid of 0 yields false.
                boolean isJoined = myGroup != null && myGroup.getGid() > 0;

                Map<String, Object> res = null;
                // Details are always fetched from the server through a fresh Group handle, whether
                // or not the user is a member. A ResourceException ends the stream with onError,
                // and nothing is emitted.
                Group group = new Group(gid);
                try {
                    res = group.fetchGroupDetail();
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }

                subscriber.onNext(new Pair<Boolean, Map<String, Object>>(isJoined, res));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void showJoinState(Pair<Boolean,Map<String, Object>> results)
    {
        // The casts unbox gid, request_policy and member_num, so the map must hold them as Integer
        // values. gname and introduction must be strings. A missing int key throws
        // NullPointerException here, on the main thread.
        Map<String, Object> detial = results.second;
        int groupId = (int) detial.get("gid");

        view.setGroupName((String) detial.get("gname"));
        // results.first is the isJoined flag from fetchGroupDetail. It is passed together with the
        // group's request_policy.
        view.showJoinButton(groupId, results.first, (int) detial.get("request_policy"));
        view.setIntroduction((String) detial.get("introduction"));
        view.setMemberCount((int) detial.get("member_num"));
        view.showAvatar(groupId);
        // Converts gid through its string form into a long, so currentGroupId follows the id the
        // server reported; for example, Integer 1234 becomes 1234L.
        currentGroupId = Long.parseLong("" + detial.get("gid"));
    }

    @Override
    public void release() {
        // Cancels pending fetches and joins so no result reaches the view afterwards. It then
        // detaches both observers; without that, the shared manager would keep invoking fetchGroup
        // on this presenter.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangedObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(groupMemberChangedObserver);
    }

    @Override
    public void joinGroup(final long gid) {
        // Joins with an empty reason string. The view receives gid cast to int, which keeps only
        // its low 32 bits, so 2147483648 arrives as -2147483648.
        Subscription subscription = createJoinObservable(gid, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupJoinResult>() {
                               @Override
                               public void call(GroupJoinResult result) {
                                   view.onJoinFinished((int) gid, result);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.hideLoading();//关闭加载页
                                view.onJoinError(throwable);
                                throwable.printStackTrace();
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                view.hideLoading();
                            }
                        });

        subscriptions.add(subscription);
    }

    @Override
    public void requestJoin(final long gid, String message) {
        // Same pipeline as joinGroup, but it passes the user's message as the join reason and
        // reports through onJoinResult and onRequestJoinError.
        Subscription subscription = createJoinObservable(gid, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupJoinResult>() {
                               @Override
                               public void call(GroupJoinResult result) {
                                   view.onJoinResult(result);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.hideLoading();//关闭加载页
                                view.onRequestJoinError(throwable);
                                throwable.printStackTrace();
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                view.hideLoading();
                            }
                        }
                );
        subscriptions.add(subscription);
    }


    private Observable<GroupJoinResult> createJoinObservable(final long gid, final String reason) {
        return Observable.create(new Observable.OnSubscribe<GroupJoinResult>() {
            @Override
            public void call(Subscriber<? super GroupJoinResult> subscriber) {
                try {
                    // Blocking call on the IO thread. The returned GroupJoinResult is emitted as
                    // the single item, and a ResourceException becomes onError.
                    GroupJoinResult result = _IMManager.instance.getMyGroups().joinGroup(gid, reason);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                } finally {
                    subscriber.onStart();
                }
            }
        });
    }
}
