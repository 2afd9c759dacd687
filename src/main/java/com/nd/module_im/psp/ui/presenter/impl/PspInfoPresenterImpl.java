/*
 * Drives an official account detail screen: it finds the account, works out whether the user
 * follows it, and pushes both to a PspInfoView. Lookups, chat clearing and follow-info loads run
 * on the RxJava io scheduler and report on the Android main thread, while follow and unfollow use
 * observables from OfficialAccountUtils. loadFromBundle picks a source and then registers an
 * OfficialAccountListener that reloads by the pspUri field on account events. The fetchedFromNet
 * and followInProgress flags are shared between the loaders, follow() and that listener so reloads
 * the presenter itself caused can be skipped. detach() removes the listener and cancels the
 * subscriptions gathered in the composite.
 */
package com.nd.module_im.psp.ui.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.module_im.psp.ui.presenter.PspInfoPresenter;
import com.nd.module_im.psp.ui.view.PspInfoView;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountLoader;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountListener;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PspInfoPresenterImpl implements PspInfoPresenter {

    private PspInfoView view;
    /**
     * Current load by URI; fetchByUri unsubscribes it before replacing it, so only the newest
     * result reaches the view.
     */
    private Subscription infoSubscription;
    private Subscription loadSubscription;
    private Subscription followSubscription;
    private Subscription unfollowSubscription;

    private Subscription clearSubscription;

    /**
     * Collects the subscriptions of the loads, follow, unfollow and loadFollowInfo so detach() can
     * cancel them together; it is null after detach().
     */
    private CompositeSubscription subscriptions;

    private OfficialAccountListener accountListener;

    /**
     * Address the listener reloads by; set from the bundle, from the serialized detail, or from a
     * result loaded in fetchByPspId.
     */
    private String pspUri = "";
    /**
     * Set just before a server refresh in observeByUri so that the listener's next onUpdated is
     * skipped once.
     */
    private boolean fetchedFromNet = false;
    /**
     * True while follow() is running; onSubscribed events are ignored meanwhile because follow's
     * own subscriber updates the view.
     */
    private boolean followInProgress = false;

    public PspInfoPresenterImpl(PspInfoView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }
    /**
     * Tries one source in order: a non-empty PSP_URI (local store only), a non-zero PSP_ID (local
     * followed list, else the server), then a serialized detail under psp_info_data. With no
     * usable source it calls onNoPspInfo and returns before any listener is registered.
     */
    @Override
    public void loadFromBundle(Bundle extras) {
        // A missing key yields the empty default, which sends control on to the PSP_ID branch.
        pspUri = extras.getString("PSP_URI","");
        if (!TextUtils.isEmpty(pspUri)) {
            fetchByUri(pspUri, false);
        } else {

            // Bundle.getLong returns 0 for a missing key, so 0 means no id was passed.
            if (extras.getLong("PSP_ID") != 0) {
                // pspUri is still empty at this point; fetchByPspId fills it once the detail
                // arrives, and the listener reads the field at event time.
                fetchByPspId(extras.getLong("PSP_ID"), true);
            } else {

                if (extras.containsKey("psp_info_data")) {
                    OfficialAccountDetail mInfo = (OfficialAccountDetail) extras.getSerializable("psp_info_data");

                    if (mInfo == null) {
                        view.onNoPspInfo();
                        return;
                    }

                    // String concatenation turns the URI into the String that the listener reloads
                    // by.
                    pspUri = mInfo.getUri() + "";

                    // A follow state passed by the caller wins over any local lookup.
                    if (extras.containsKey("PSP_HAS_FOLLOWED")) {
                        boolean hasfollowed = extras.getBoolean("PSP_HAS_FOLLOWED");
                        view.setFollowed(hasfollowed);
                    } else {

                        // Otherwise the copy in the local followed list, if there is one, replaces
                        // the serialized detail and its type decides the follow state; if it is
                        // absent the account counts as not followed.
                        OfficialAccountDetail detail = MyOfficialAccounts.INSTANCE.getOfficialAccount(mInfo.getPsp_id());
                        if (detail != null) {
                            mInfo = detail;
                            view.setFollowed(isSubscribedAccount(mInfo));
                        } else {
                            pspUri = mInfo.getUri() + "";
                            view.setFollowed(false);
                        }
                    }

                    // Shown at once on the calling thread, with no background load.
                    view.showInfo(mInfo);
                } else {
                    view.onNoPspInfo();
                    return;
                }
            }
        }

        // Reached only by branches that found a source; both no-info paths return before this.
        registerListener(pspUri);
    }

    public void loadByUri(String uri) {
        fetchByUri(uri, false);
    }

    /**
     * Cancels the previous URI load so a slower earlier result cannot overwrite a newer one, then
     * shows each emitted detail together with its derived follow state.
     */
    public void fetchByUri(String uri, boolean updateFromNet) {
        Observable<OfficialAccountDetail> observable = observeByUri(uri, updateFromNet);

        if ( null != infoSubscription ) {
            infoSubscription.unsubscribe();
        }

        infoSubscription = observable.subscribe(new Subscriber<OfficialAccountDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only the not-found case reaches the view; other errors are dropped.
                if (e instanceof PspNotExistInDbException) {
                    view.onPspNotExist();
                }
            }

            @Override
            public void onNext(OfficialAccountDetail detail) {
                view.setFollowed(isSubscribedAccount(detail));
                view.showInfo(detail);
            }
        });

        subscriptions.add(infoSubscription);
    }

    /**
     * Uses the same cancel-then-subscribe pattern as fetchByUri, but also records the loaded URI
     * in pspUri so that later listener reloads target this account.
     */
    public void fetchByPspId(long pspId, boolean updateFromNet) {

        Observable<PspInfoResult> observable = observeByPspId(pspId, updateFromNet);

        if ( null != loadSubscription ) {
            loadSubscription.unsubscribe();
        }

        loadSubscription = observable.subscribe(new Subscriber<PspInfoResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof PspNotExistInDbException) {
                    view.onPspNotExist();
                }
            }

            @Override
            public void onNext(PspInfoResult result) {

                // A null result or null detail is ignored, leaving pspUri and the view unchanged.
                if (result == null || result.detail == null) {
                    return;
                }

                pspUri = result.detail.getUri() + "";
                view.setFollowed(result.followed);
                view.showInfo(result.detail);
            }
        });

        subscriptions.add(loadSubscription);
    }

    /**
     * With updateFromNet false, emits the local record or fails with PspNotExistInDbException.
     * With true, it first emits the local record, then, if a local record existed, emits the
     * server-refreshed copy, so the cached data can be shown before the network answers. A
     * ResourceException is printed and the stream then only completes.
     */
    private Observable<OfficialAccountDetail> observeByUri(final String uri, final boolean updateFromNet) {
        return Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
            @Override
            public void call(Subscriber<? super OfficialAccountDetail> subscriber) {

                try {
                    OfficialAccountDetail info = OfficialAccountLoader.getByUri(uri);

                    if (updateFromNet) {
                        subscriber.onNext(info);

                        if (info != null) {
                            // Set before the server call so that the listener treats its next
                            // onUpdated as coming from this refresh and skips it.
                            fetchedFromNet = true;
                            info = OfficialAccountLoader.updateFromServer(info.getPsp_id());
                        }

                        if (info != null) {
                            subscriber.onNext(info);
                        }

                    } else if ( info == null ) {
                        subscriber.onError(new PspNotExistInDbException());
                    } else {
                        subscriber.onNext(info);
                    }

                } catch (ResourceException e) {
                    e.printStackTrace();
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks in the local followed list first and derives the follow state from the record's type.
     * With updateFromNet, a miss is fetched from the server and marked not followed, since it is
     * absent from the followed list. A miss without updateFromNet, or a null from the server,
     * fails with PspNotExistInDbException.
     */
    private Observable<PspInfoResult> observeByPspId(final long pspId, final boolean updateFromNet) {
        return Observable.create(new Observable.OnSubscribe<PspInfoResult>() {
            @Override
            public void call(Subscriber<? super PspInfoResult> subscriber) {
                try {
                    OfficialAccountDetail info = MyOfficialAccounts.INSTANCE.getOfficialAccount(pspId);

                    if ( info != null ) {
                        subscriber.onNext(new PspInfoResult(isSubscribedAccount(info), info));
                    } else if (updateFromNet) {
                        info = OfficialAccountLoader.fetchFromServer(pspId);
                        if ( info != null ) {
                            subscriber.onNext(new PspInfoResult(false, info));
                        } else {
                            subscriber.onError(new PspNotExistInDbException());
                        }
                    } else {
                        subscriber.onError(new PspNotExistInDbException());
                    }

                } catch (ResourceException e) {
                    e.printStackTrace();
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Cancels any earlier follow request before starting a new one. followInProgress stays true
     * until onCompleted or onError, which stops the listener's onSubscribed from reloading while
     * this subscriber updates the view through onFollowed.
     */
    @Override
    public void follow(long pspId, final String pspType) {
        if( null != followSubscription ) {
            followSubscription.unsubscribe();
        }

        followInProgress = true;
        followSubscription = OfficialAccountUtils.subscribePsp(pspId, pspType).subscribe(new Subscriber<OfficialAccountDetail>() {
            @Override
            public void onCompleted() {
                view.onOperationFinished();
                followInProgress = false;
            }

            @Override
            public void onError(Throwable e) {
                // The throwable's own message is shown as the toast text.
                ToastUtils.showToast(view.getContext(), e.getMessage());
                view.onOperationFinished();
                followInProgress = false;
            }

            @Override
            public void onNext(OfficialAccountDetail officialAccountDetail) {
                ToastUtils.showToast(view.getContext(), OfficialAccountUtils.buildPspToast(true, pspType, true));
                view.onFollowed(officialAccountDetail);
            }
        });
        subscriptions.add(followSubscription);
    }

    /**
     * Follows the same pattern as follow() but does not set followInProgress, so any
     * onUnsubscribed event during the request still reaches the view.
     */
    @Override
    public void unfollow(long pspId, String pConversationID, final String pspType) {
        if( null != unfollowSubscription ) {
            unfollowSubscription.unsubscribe();
        }

        unfollowSubscription = OfficialAccountUtils.unsubscribePsp(pspId, pspType).subscribe(new Subscriber<OfficialAccountDetail>() {
            @Override
            public void onCompleted() {
                view.onOperationFinished();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToast(view.getContext(), e.getMessage());
                view.onOperationFinished();
            }

            @Override
            public void onNext(OfficialAccountDetail officialAccountDetail) {
                ToastUtils.showToast(view.getContext(), OfficialAccountUtils.buildPspToast(false, pspType, true));
                view.onUnfollowed(officialAccountDetail);
            }

        });
        subscriptions.add(unfollowSubscription);
    }

    /**
     * Finds the conversation by id, falling back to the public-number conversation for the given
     * URI. It clears that conversation's messages on an io thread and reports the outcome by
     * toast. The pspUri parameter shadows the field here.
     */
    @Override
    public void clearConversation(final Context context, final String pspUri, final String convId) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                Conversation conversation = _IMManager.instance.getConversation(convId);

                if (conversation == null) {
                    conversation = MessageEntity.PUBLIC_NUMBER.getConversation(pspUri);
                }

                if (conversation != null) {
                    boolean result = conversation.clearAllMessages();
                    subscriber.onNext(result);
                } else {
                    // When no conversation is found, the subscriber shows the failure toast.
                    subscriber.onError(new Throwable());
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // This subscription is not added to the composite; the subscriber unsubscribes itself in
        // onCompleted.
        clearSubscription = observable.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToast(context,context.getString(ResourceIds.StringRes2.im_psp_op_failed));
            }

            @Override
            public void onNext(Boolean result) {
                // A false result from clearAllMessages shows the same failure text as a missing
                // conversation.
                if (!result) {
                    ToastUtils.showToast(context,context.getString(ResourceIds.StringRes2.im_psp_op_failed));
                } else {
                    ToastUtils.showToast(context,context.getString(ResourceIds.StringRes2.im_chat_clear_chat_recorder_sucs));
                }

            }
        });
    }

    /**
     * Reads the detail's follow info on an io thread and hands it to showFollowInfo on the main
     * thread; failures are only printed.
     */
    @Override
    public void loadFollowInfo(final OfficialAccountDetail detail) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<OfficialAccountFollowInfo>() {
            @Override
            public void call(Subscriber<? super OfficialAccountFollowInfo> subscriber) {
                OfficialAccountFollowInfo info = detail.getFollowInfo();
                subscriber.onNext(info);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OfficialAccountFollowInfo>() {
            @Override
            public void call(OfficialAccountFollowInfo info) {
                view.showFollowInfo(info);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if ( throwable != null ) {
                    throwable.printStackTrace();
                }
            }
        });

        subscriptions.add(subscription);
    }

    /**
     * Marks a missing account; it is the only error that the fetch subscribers pass on to the
     * view, as onPspNotExist.
     */
    private static class PspNotExistInDbException extends Exception {
    }

    /**
     * Call this last: the load, follow and unfollow methods add to subscriptions, which is null
     * afterwards.
     */
    @Override
    public void detach() {
        OfficialAccountManager.getInstance().removeListener(accountListener);
        accountListener = null;
        if ( subscriptions != null ) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    /**
     * Most events reload the account by the current pspUri, from the local store only.
     */
    private void registerListener(final String uri) {
        // The handlers read the pspUri field when an event fires, so a URI filled in later by
        // fetchByPspId is the one used.
        accountListener = new OfficialAccountListener() {

            @Override
            public void onSubscribed(OfficialAccountDetail account) {
                // Skips the reload while this presenter's own follow() is running.
                if (!followInProgress) {
                    followInProgress = false;
                    loadByUri(pspUri);
                }
            }

            @Override
            public void onUnsubscribed(OfficialAccountDetail account) {
                // Forwarded straight to the view, with no reload.
                if (view != null) {
                    view.onUnfollowed(account);
                }
            }

            @Override
            public void onAdded(OfficialAccountDetail account) {
                loadByUri(pspUri);
            }

            @Override
            public void onUpdated(OfficialAccountDetail account) {
                // 本地有变更，且来自网络，则不重复fetch
                if (fetchedFromNet) {
                    // Cleared so that only one onUpdated is skipped per server refresh.
                    fetchedFromNet = false;
                } else {
                    loadByUri(pspUri);
                }
            }

            @Override
            public void onDetailChanged(OfficialAccountDetail account) {
                loadByUri(pspUri);
            }

            @Override
            public void onDeleted(long pspid) {
                loadByUri(pspUri);
            }
        };
        OfficialAccountManager.getInstance().addListener(accountListener);
    }

    /**
     * An account counts as followed if its type is SUB, or ENT with is_visible equal to 1, with
     * types compared without case; null counts as not followed. For example, type "ent" with
     * is_visible 0 gives false.
     */
    private boolean isSubscribedAccount(OfficialAccountDetail account) {
        boolean hasfollowed = false;

        if ( account != null ) {
            if("SUB".equalsIgnoreCase(account.getType())
                    ||(("ENT".equalsIgnoreCase(account.getType()))
                        && account.getIs_visible()==1)){
                hasfollowed = true;
            }
        }

        return hasfollowed;
    }

    /**
     * Carries the detail together with the follow state computed on the worker thread.
     */
    private static class PspInfoResult {
        public PspInfoResult(boolean followed, OfficialAccountDetail detail) {
            this.followed = followed;
            this.detail = detail;
        }

        public boolean followed;
        public OfficialAccountDetail detail;
    }
}
