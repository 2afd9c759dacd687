/*
 * Runs keyword searches across a list of providers on a background thread and passes each new
 * result to the view on the main thread. search escapes the keyword and pushes it into a subject
 * that waits for 500 ms of quiet; then doSearch queries recent conversations and every provider
 * from offset 0. Only the first provider that supports paging is kept as currentProvider, and
 * loadMore asks just that one for the next page of 20, starting at totalCount. totalCount and
 * loadedKeys are shared by the first search and later pages, so doSearch resets them for each
 * keyword. loadOrganization separately fetches the user's organization and skips the call while
 * one is still running.
 */
package com.nd.module_im.search_v2.b.a;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.common.utils.ErrorLogUtils;
import com.nd.module_im.search_v2.b.SearchPresenter;
import com.nd.module_im.search_v2.c.SearchProvider;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.type.ISearchType;
import com.nd.module_im.search_v2.utils.SearchUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.module_im.search_v2.b.SearchPresenter.SearchView2;
import nd.sdp.android.im.core.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SearchPresenterImpl implements SearchPresenter {

    private final SearchView2 view;
    private final ArrayList<SearchProvider> providers;
    /**
     * Carries escaped keywords into the debounced pipeline built in the constructor; search and
     * retry both push into it.
     */
    private final PublishSubject<String> keywordSubject;
    private final ISearchType searchType;

    /**
     * The first paging provider of the search type, or null when none pages; loadMore and the
     * end-of-search check depend on it.
     */
    private SearchProvider currentProvider;
    /**
     * The last keyword that reached doSearch, in escaped form; retry and loadMore reuse it.
     */
    private String keyword;
    /**
     * Count of items returned by paging providers for the current keyword. It is both the offset
     * of the next page and the measure of whether a full page came back.
     */
    private int totalCount;

    /**
     * Keys of results already sent to the view for this keyword. The last filter in
     * buildSearchObservable drops any result whose key is already here, so a hit found twice shows
     * only once.
     */
    HashSet<String> loadedKeys = new HashSet<>();

    /**
     * Holds the search and load-more subscriptions of the current keyword, so one unsubscribe
     * cancels both.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Non-null while an organization load is running. loadOrganization uses it as a guard, and the
     * subscriber clears it when the load completes or fails.
     */
    private Subscription orgSubscription;

    private Subscription searchSubscription;

    private Subscription loadMoreSubscription;

    public SearchPresenterImpl(SearchView2 view, ISearchType type) {
        // set view
        this.view = view;
        keywordSubject = PublishSubject.create();
        searchType = type;

        // Stores the provider list and picks the first paging provider. Each non-paging provider
        // sets currentProvider back to null, so if no provider pages it stays null.
        for (SearchProvider provider : providers = type.getSearchProvider()) {
            currentProvider = provider.supportsPaging() ? provider : null;
            if (currentProvider != null) {
                break;
            }
        }

        // 输入关键字 500ms 防抖后再搜索
        keywordSubject.debounce(500, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String keyword) {
                        // An empty keyword clears the results instead of querying
                        // providers.
                        if (TextUtils.isEmpty(keyword)) {
                            SearchPresenterImpl.this.view.clearResults();
                        } else {
                            SearchPresenterImpl.this.doSearch(keyword);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ErrorLogUtils.logError(throwable);
                    }
                });
    }

    /**
     * Starts a fresh query. It resets the page count and the shown keys, then streams results from
     * recent conversations and from all providers at offset 0.
     */
    private void doSearch(@NonNull String keyword) {
        view.showLoading();
        // Reset before the new query, so counting and deduplication start empty for this keyword
        // and do not carry over from the previous one.
        totalCount = 0;
        loadedKeys = new HashSet<>();

        this.keyword = keyword;

        searchSubscription = buildSearchObservable(Observable.from(providers), keyword, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<SearchResult>() {
                    @Override
                    public void call(SearchResult searchResult) {
                        view.showResult(searchResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        view.showError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // A first page that is exactly full means more may exist. For example, 20
                        // paging items give true and 13 give false. With no paging provider the
                        // value is always false.
                        view.setSearchEnd(currentProvider != null && totalCount == 20);
                    }
                });

        // Tracked so that a later search, retry or stop can cancel it.
        subscriptions.add(searchSubscription);
    }

    @Override
    public void search(String keyword) {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        // A new composite is needed because an unsubscribed CompositeSubscription immediately
        // unsubscribes anything added to it later.
        subscriptions = new CompositeSubscription();
        // Only this path escapes the keyword. The escaped value is what doSearch stores and what
        // every provider receives.
        String key = SearchUtils.escapeLike(keyword);
        keywordSubject.onNext(key);
    }

    @NonNull
    private Observable<SearchResult> buildSearchObservable(Observable<SearchProvider> searchProviderObservable, final String keyword, final int offset) {
        return Observable.merge(searchRecent(keyword),
                searchProviderObservable.flatMap(new Func1<SearchProvider, Observable<List<? extends SearchResult>>>() {
                    @Override
                    public Observable<List<? extends SearchResult>> call(final SearchProvider searchProvider) {
                        return Observable.create(new Observable.OnSubscribe<List<? extends SearchResult>>() {
                            @Override
                            public void call(Subscriber<? super List<? extends SearchResult>> subscriber) {
                                try {
                                    boolean supportPage = searchProvider.supportsPaging();
                                    // Paging providers are asked for a page of 20 at offset. Other
                                    // providers get Integer.MAX_VALUE as the limit, so one call
                                    // returns all their matches.
                                    List<? extends SearchResult> search = searchProvider.search(keyword, offset, supportPage ? 20 : Integer.MAX_VALUE);
                                    if (supportPage) {
                                        // Only paging results count, and they are counted before
                                        // the key filter, so a page of 20 that includes duplicates
                                        // still reads as full. This is written on the io thread
                                        // and read in the main-thread completion callbacks.
                                        SearchPresenterImpl.this.totalCount += search.size();
                                    }
                                    subscriber.onNext(search);
                                    subscriber.onCompleted();
                                } catch (Throwable throwable) {
                                    // A failing provider is logged and its error ends the merged
                                    // stream, which reaches showError.
                                    throwable.printStackTrace();
                                    subscriber.onError(throwable);
                                }
                            }
                        });
                    }
                }))
                .filter(new Func1<List<? extends SearchResult>, Boolean>() {
                    @Override
                    public Boolean call(List<? extends SearchResult> searchableResults) {
                        // Null and empty lists are dropped here, so flatMapIterable never receives
                        // a null.
                        return searchableResults != null && !searchableResults.isEmpty();
                    }
                })
                .flatMapIterable(new Func1<List<? extends SearchResult>, Iterable<? extends SearchResult>>() {
                    @Override
                    public Iterable<? extends SearchResult> call(List<? extends SearchResult> searchableResults) {
                        return searchableResults;
                    }
                }).filter(new Func1<SearchResult, Boolean>() {
                    @Override
                    public Boolean call(SearchResult searchResult) {
                        // Checks and records the key in one step on the io thread. For example, a
                        // person found in recent conversations and again by a provider under the
                        // same key passes only the first time.
                        boolean contains = loadedKeys.contains(searchResult.getKey());

                        if (!contains) {
                            loadedKeys.add(searchResult.getKey());
                        }

                        return !contains;
                    }
                });
    }

    /**
     * Wraps the search type's recent-list lookup as a one-item stream. The value comes back as
     * Object and is cast, so it must be a List, or the map step throws ClassCastException.
     */
    private Observable<List<? extends SearchResult>> searchRecent(final String keyword) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onNext(searchType.searchRecentList(view.getContext(), keyword, true));
                subscriber.onCompleted();
            }
        }).map(new Func1<Object, List<? extends SearchResult>>() {
            @SuppressWarnings("unchecked")
            @Override
            public List<? extends SearchResult> call(Object objects) {
                return (List<? extends SearchResult>) objects;
            }
        });
    }

    @Override
    public void loadMore() {
        // Remembers where this page starts so that completion can tell how many paging items
        // arrived. For example, totalCount going from 20 to 40 gives 20, so another page may
        // follow; going to 33 gives 13, so paging ends.
        final int startOffset = totalCount;

        // Only currentProvider is queried, from totalCount. The recent list is merged in again,
        // but its keys are already in loadedKeys, so the filter drops them.
        loadMoreSubscription = buildSearchObservable(Observable.just(currentProvider), keyword, totalCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<SearchResult>() {
                    @Override
                    public void call(SearchResult searchResult) {
                        view.showResult(searchResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        view.setLoadMoreEnd(totalCount - startOffset == 20);
                    }
                });
        // Added to the current composite, so a new search, retry or stop also cancels a pending
        // page.
        subscriptions.add(loadMoreSubscription);
    }

    @Override
    public void stop() {
        // The composite is not replaced here, so until search or retry creates a new one, any
        // load-more added to it is unsubscribed at once.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (orgSubscription != null) {
            orgSubscription.unsubscribe();
        }
    }

    @Override
    public void retry() {
        // Re-runs the last keyword through the same 500 ms debounce. It does nothing if no search
        // has reached doSearch yet.
        if (!TextUtils.isEmpty(keyword)) {
            // this.keyword is already escaped, so it goes to the debounce without escaping again.
            subscriptions.unsubscribe();
            subscriptions = new CompositeSubscription();
            keywordSubject.onNext(keyword);
        }
    }

    @Override
    public void loadOrganization() {
        // Skips the request while a load is in flight. The subscriber resets the field when the
        // load ends, so a later call can load again.
        if (orgSubscription != null) {
            return;
        }
        orgSubscription = Observable.create(new Observable.OnSubscribe<Organization>() {
            @Override
            public void call(Subscriber<? super Organization> subscriber) {
                try {
                    CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                    User user = currentUser.getUser();
                    Organization organization = user.getOrganization();
                    // Starts from the user's own organization. Only when a network is available
                    // and the VORG name is non-empty is it replaced with what VORGManager returns
                    // for that organization's id.
                    if (NetworkUtils.isNetworkAvailable(ImGlobals.getAppContext())
                            && !TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                        organization = VORGManager.getInstance().getOrganization(organization.getOrgId());
                    }
                    subscriber.onNext(organization);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Organization>() {
            @Override
            public void onNext(Organization organization) {
                view.showOrganization(organization);
            }

            @Override
            public void onCompleted() {
                orgSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                orgSubscription = null;
            }
        });
    }
}
