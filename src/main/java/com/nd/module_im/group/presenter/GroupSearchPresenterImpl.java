/*
 * Loads group lists for a search screen: keyword search results and pages of recommended groups,
 * each delivered to the callback view on the main thread. New searches pass through a
 * PublishSubject debounced by 500 ms, so only the last request in a burst of calls reaches
 * doSearch, while append (load-more) searches skip the wait. doSearch and loadPage each keep their
 * latest subscription and cancel the previous one first, so an older request cannot deliver
 * results after a newer one starts. Both data sources run on IO threads and treat a null list as
 * an error.
 */
package com.nd.module_im.group.presenter;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ErrorLogUtils;
import com.nd.module_im.group.contract.GroupListLoadView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 群组加载presenter
 */
public class GroupSearchPresenterImpl implements GroupListLoadView {

    private ListLoadCallback view;
    /**
     * Latest keyword search. doSearch replaces it on each call, whether the call came through the
     * debounce or from an append.
     */
    private Subscription searchSubscription;
    private Subscription recommendSubscription;
    /**
     * Collects the debounce subscription and every search and recommend subscription so that
     * release can cancel them all.
     */
    private CompositeSubscription subscriptions;
    private final PublishSubject<SearchRequest> searchSubject = PublishSubject.create();

    /**
     * 搜索参数类
     */
    private static class SearchRequest {
        /**
         * Carries all four searchGroups arguments through the subject, so the debounced doSearch
         * runs with exactly the values of the last call.
         */
        String keyword;
        int    start;
        int    size;
        boolean append;

        public SearchRequest(String word, int start, int size, boolean append) {
            this.keyword = word;
            this.start = start;
            this.size = size;
            this.append = append;
        }
    }

    public GroupSearchPresenterImpl(ListLoadCallback view) {
        this.view = view;
        subscriptions = new CompositeSubscription();

        // debounce emits a request only after 500 ms pass with no newer one: calls at 0, 200 and
        // 400 ms give one doSearch, for the 400 ms request, at about 900 ms. It emits on RxJava's
        // computation scheduler, so doSearch starts there; the search observable then moves to IO
        // and back to the main thread.
        Subscription subscription = searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<SearchRequest>() {
                    @Override
                    public void call(SearchRequest request) {
                        onSearchRequest(request);
                    }

                    public void onSearchRequest(SearchRequest request) {
                        if(request != null){
                            doSearch(request.keyword, request.start, request.size, request.append);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onThrowable(throwable);
                    }

                    public void onThrowable(Throwable throwable) {
                        ErrorLogUtils.logError(throwable);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void searchGroups(String keyword, int start, int size, boolean append) {
        // A load-more request runs immediately with its own page offset. It does not cancel a
        // pending debounced search, but because both share searchSubscription, it cancels any
        // search already running. A pending debounced search will later cancel it in turn.
        if (append)//加载更多不需要等待
        {
            doSearch(keyword, start, size, append);
        } else {
            searchSubject.onNext(new SearchRequest(keyword, start, size, append));
        }
    }

    @Override
    public void loadPage(int start, int size, final boolean append) {
        Observable<List<Group>> observable =
                recommendGroupsObservable(start, size);

        //解绑上次订阅，保证只有一个
        if (recommendSubscription != null) {
            recommendSubscription.unsubscribe();
        }

        // The append flag is captured by the subscriber and passed unchanged to onRecommendLoaded.
        // Subscribing with a plain Subscriber makes RxJava drop any onCompleted that follows
        // onError.
        recommendSubscription = observable.subscribe(new Subscriber<List<Group>>()
        {
            @Override
            public void onNext(List<Group> groups)
            {
                handleGroups(groups);
            }

            @Override
            public void onCompleted()
            {
                if (view != null) {
                    view.onRecommendFinished();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                if (view != null) {
                    view.onRecommendError(e);
                }
            }

            public void handleGroups(List<Group> groups) {
                if (view != null) {
                    view.onRecommendLoaded(groups,append);
                }
            }
        });
        // The subscription is also added to the composite, so release can cancel it.
        subscriptions.add(recommendSubscription);
    }

    private void doSearch(String keyword, int start, int size, final boolean append) {
        Observable<List<Group>> observable =
                searchGroupsObservable(keyword, start, size);

        //解绑上次订阅，保证只有一个
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }

        // Mirrors loadPage. Errors also print their stack trace, and the append flag is passed
        // unchanged to onSearchResult.
        searchSubscription = observable.subscribe(new Subscriber<List<Group>>() {
            @Override
            public void onNext(List<Group> groups) {
                handleGroups(groups);
            }

            @Override
            public void onCompleted() {
                if (view != null) {
                    view.onSearchFinished();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onSearchError(e);
                }
                if (e != null) {
                    e.printStackTrace();
                }
            }

            public void handleGroups(List<Group> groups) {
                if (view != null) {
                    view.onSearchResult(groups,append);
                }
            }

        });
        subscriptions.add(searchSubscription);
    }

    private Observable<List<Group>> searchGroupsObservable(final String word, final int start, final int size) {
        return Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    List<Group> res = _IMManager.instance.getMyGroups().
                            searchGroup(
                                    GroupSearchType.GroupSearchByKeyword,
                                    word, start, size);
                    // A null result becomes an error with the localized "not found by keyword"
                    // message. An empty list is not an error and reaches onSearchResult as an
                    // empty page.
                    if (res == null) {
                        subscriber.onError(
                                new Throwable(AppFactory.instance()
                                                        .getApplicationContext()
                                                        .getString(R.string.im_chat_group_not_found_by_keyword)));
                    } else {
                        subscriber.onNext(res);
                    }
                } catch (ResourceException | DbException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // Completion is always signalled. After an error, the wrapped subscriber
                    // ignores this call, so onSearchFinished does not follow onSearchError.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches recommended groups by offset and page size. It catches only ResourceException, and a
     * null list reuses the keyword "not found" message.
     */
    private Observable<List<Group>> recommendGroupsObservable(final int start, final int size) {
        return Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    List<Group> res = _IMManager.instance.getMyGroups().
                            getRecomGroup(start, size);
                    if (res == null) {
                        subscriber.onError(
                                new Throwable(AppFactory.instance()
                                                        .getApplicationContext()
                                                        .getString(R.string.im_chat_group_not_found_by_keyword)));
                    } else {
                        subscriber.onNext(res);
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // As with the search source, a null list or an exception produces only
                    // onRecommendError, without onRecommendFinished.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void release() {
        // Cancels all running searches and recommend loads, including the debounce subscription
        // from the constructor. It then installs a fresh composite, so later loadPage and doSearch
        // subscriptions are still tracked for the next release.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = new CompositeSubscription();
        }
    }
}
