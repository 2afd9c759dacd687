/*
 * Runs official-account keyword searches and recommended-list loads on an IO thread and delivers
 * the results to a PspSearchView on the main thread. searchPage only pushes a request into a
 * PublishSubject debounced by 500 ms, so a burst of calls ends in one network search for the last
 * request; loadRecommendPage starts its request at once. Every subscription goes into one
 * CompositeSubscription, and the constructor also registers a follow/unfollow listener. release()
 * removes that listener and unsubscribes everything, so it must be called when the view goes away.
 */
package com.nd.module_im.psp.ui.presenter.impl;

import android.text.TextUtils;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ErrorLogUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ErrorMessageUtils;
import com.nd.module_im.psp.ui.presenter.OfficialAccountPresenter;
import com.nd.module_im.psp.ui.view.PspSearchView;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountListener;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class PspNetSearchPresenter implements OfficialAccountPresenter {

    /**
     * Reassigned on each startSearch call to the newest search's subscription; the constructor's
     * debounce subscription is a separate local of the same name.
     */
    private Subscription searchSubscription;
    private Observable<ResultGetPspInfoList> searchObservable;
    private Subscription recommendSubscription;
    private Observable<ResultGetRecommendPspList> recommendObservable;
    private PspSearchView view;
    private OfficialAccountListener accountListener;
    private CompositeSubscription subscriptions;

    /**
     * Carries one search page through the debounce as a single value: keyword, start offset, page
     * size, and whether the view appends to or replaces the shown list.
     */
    private static class SearchRequest {
        public String keyword;
        public int offset;
        public int size;
        public boolean append;

        public SearchRequest(String key, int start, int count, boolean isAppend) {
            keyword = key;
            offset = start;
            size = count;
            append = isAppend;
        }
    }

    /**
     * A PublishSubject emits only to current subscribers, so the constructor subscribes to it
     * before any searchPage call can reach it.
     */
    private final PublishSubject<SearchRequest> searchSubject = PublishSubject.create();

    public PspNetSearchPresenter(PspSearchView v) {
        this.view = v;
        subscriptions = new CompositeSubscription();

        // Debounce example: searchPage("a") at 0 ms and searchPage("ab") at 200 ms dispatch only
        // "ab", at about 700 ms. The "a" request is dropped and never hits the network.
        Subscription searchSubscription = searchSubject.debounce(500, TimeUnit.MILLISECONDS).subscribe(new Action1<SearchRequest>() {
            @Override
            public void call(SearchRequest request) {
                // Each search's subscription is added to the composite so that release() also
                // cancels a search still in flight.
                subscriptions.add(startSearch(request));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error in this chain ends the debounce subscription, after which later
                // searchPage calls start no search; the error is only logged.
                ErrorLogUtils.logError(throwable);
            }
        });
        subscriptions.add(searchSubscription);

        registerAccountListener();
    }

    /**
     * Builds a cold Observable for one request and subscribes to it immediately, so calling this
     * method is what sends the request.
     */
    private Subscription startSearch(final SearchRequest request) {
        searchObservable = Observable.create(new Observable.OnSubscribe<ResultGetPspInfoList>() {
            @Override
            public void call(Subscriber<? super ResultGetPspInfoList> subscriber) {

                ResultGetPspInfoList res;
                try {
                    res = MyOfficialAccounts.INSTANCE.searchPublicSrvByKeyword(request.keyword, request.offset, request.size);
                    // A null result or a null item list is reported as an error with no message,
                    // so the toast in onError receives a null text.
                    if (res == null || res.getItems() == null) {
                        subscriber.onError(new Throwable());
                    } else {
                        subscriber.onNext(res);
                    }
                } catch (ResourceException e) {
                    // Server errors are turned into a localized message, falling back to the
                    // generic search-error string when none can be derived.
                    String errMsg = ErrorMessageUtils.getErrorMessage(view.getContext(), e);
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = view.getContext().getString(ResourceIds.StringRes2.im_psp_search_error);
                    }
                    subscriber.onError(new Throwable(errMsg));
                    Logger.e(PspNetSearchPresenter.this.getClass(), "startSearch exception");
                } finally {
                    // Runs after onError as well; once an error has ended the stream, the
                    // downstream ignores this completion.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        searchSubscription = searchObservable.subscribe(new Subscriber<ResultGetPspInfoList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(view.getContext(), e.getMessage());
                // On failure the view is still called, with a null result but the request's
                // keyword and append flag.
                view.showSearchResult(request.keyword, null, request.append);
            }

            @Override
            public void onNext(ResultGetPspInfoList res) {
                view.showSearchResult(request.keyword, res, request.append);
            }
        });

        return searchSubscription;
    }

    @Override
    public void searchPage(String word, int offset, int size, boolean append) {
        // Does not query directly; the request waits out the debounce window in the constructor's
        // chain.
        searchSubject.onNext(new SearchRequest(word, offset, size, append));
    }

    @Override
    public void release() {
        // After the composite is unsubscribed, RxJava unsubscribes anything later added to it
        // straight away, so a loadRecommendPage call after release is cancelled at once.
        OfficialAccountManager.getInstance().removeListener(accountListener);
        accountListener = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Not debounced: each call issues its own request, and overlapping calls can reach the view in
     * any completion order.
     */
    @Override
    public void loadRecommendPage(final int offset, final int size, final boolean append) {
        recommendObservable = Observable.create(new Observable.OnSubscribe<ResultGetRecommendPspList>() {
            @Override
            public void call(Subscriber<? super ResultGetRecommendPspList> subscriber) {

                ResultGetRecommendPspList res;
                try {
                    res = MyOfficialAccounts.INSTANCE.getRecommendPspList(offset, size);
                    // Same null handling as the search path: an error with no message.
                    if (res == null || res.getItems() == null) {
                        subscriber.onError(new Throwable());
                    } else {
                        subscriber.onNext(res);
                    }
                } catch (ResourceException e) {
                    String errMsg = ErrorMessageUtils.getErrorMessage(view.getContext(), e);
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = view.getContext().getString(ResourceIds.StringRes2.im_psp_search_error);
                    }
                    subscriber.onError(new Throwable(errMsg));
                    Logger.e(PspNetSearchPresenter.this.getClass(), "startSearch exception");
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        recommendSubscription = recommendObservable.subscribe(new Subscriber<ResultGetRecommendPspList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(view.getContext(), e.getMessage());
                // On failure the recommend list is cleared with append forced to false, whatever
                // the caller asked for.
                view.showRecommendList(null, false);
            }

            @Override
            public void onNext(ResultGetRecommendPspList pspInfoList) {
                // Uses the append flag captured when the page was requested.
                view.showRecommendList(pspInfoList, append);
            }
        });

        subscriptions.add(recommendSubscription);
    }

    /**
     * Only follow and unfollow events are acted on. Each sets the follow state on the received
     * detail object itself and then passes that object to the view; the other callbacks do
     * nothing.
     */
    private void registerAccountListener() {
        accountListener = new OfficialAccountListener() {

            @Override
            public void onFollowed(OfficialAccountDetail pspInfo) {
                if (view != null && pspInfo != null) {
                    pspInfo.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.FOLLOWED);
                    view.updateAccount(pspInfo);
                }
            }

            @Override
            public void onUnFollowed(OfficialAccountDetail pspInfo) {
                if (view != null && pspInfo != null) {
                    pspInfo.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.UN_FOLLOWED);
                    view.updateAccount(pspInfo);
                }
            }

            @Override
            public void onAccountDeleted(long pspId) {

            }

            @Override
            public void onAccountUpdated(OfficialAccountDetail officialAccountDetail) {

            }

            @Override
            public void onAccountAdded(OfficialAccountDetail account) {

            }

            @Override
            public void onAccountRemoved(OfficialAccountDetail account) {

            }
        };

        OfficialAccountManager.getInstance().addListener(accountListener);
    }
}
