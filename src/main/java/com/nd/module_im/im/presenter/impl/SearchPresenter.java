/*
 * Searches messages in the view's conversation on an io thread and returns either the list or a
 * failure to a SearchView2 on the main thread. A volatile flag tracks a pending search: search
 * sets it, whichever callback arrives clears it, and isSearching reads it. Each search's
 * subscription is kept in a CompositeSubscription so that cancelSearch can stop them all.
 * cancelSearch also drops the view.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.im.presenter.SearchContract;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 类描述：搜索实现类
 *
 */
public class SearchPresenter implements SearchContract {
    /** 搜索查询的Observable对象 */
    private Subscription searchSubscription;
    /** 存储注册的订阅对象*/
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /** 搜索页面的视图对象 */
    private SearchView2 view;
    /** 会话对象 */
    private Conversation conversation;
    /** 是否开始搜索 */
    private volatile boolean searching;

    /**
     * 构造函数
     * @param searchView 搜索的对应视图
     */
    public SearchPresenter(@NonNull SearchView2 searchView) {
        view = searchView;
        conversation = searchView.getConversation();
    }

    @Override
    public void search(final String key, final long start, final int count,final  String startTime, final String endTime) {
        // The search runs on the io thread; the flag is set here before it starts. Whichever callback arrives on
        // the main thread clears it.
        if (searchSubscription != null) {
            // Removing a subscription from a CompositeSubscription also unsubscribes it, so the
            // previous search is cancelled and its callbacks never run.
            compositeSubscription.remove(searchSubscription);
        }
        searching = true;
        searchSubscription = Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                try {
                    List<ISDPMessage> detailInfo = conversation.searchMessages(key, start, count,startTime,endTime);
                    // A null result becomes an error, so the view hears onSearchFailed instead of
                    // receiving a null list.
                    if (detailInfo == null) {
                        subscriber.onError(new Throwable());
                        return;
                    }
                    subscriber.onNext(detailInfo);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<ISDPMessage>>() {
            @Override
            public void onNext(List<ISDPMessage> messages) {
                searching = false;
                // view is null after cancelSearch, and this check keeps a late callback from
                // calling into it.
                if (view != null) {
                    view.onSearchResult(messages);
                }
            }

            @Override
            public void onCompleted() {
                searching = false;
            }

            @Override
            public void onError(Throwable e) {
                searching = false;
                if (view != null) {
                    view.onSearchFailed();
                }
            }
        });
        compositeSubscription.add(searchSubscription);
    }

    @Override
    public boolean isSearching() {
        // True from search until that search's first callback on the main thread; a cancelled
        // search runs no callback and leaves it true.
        return searching;
    }

    @Override
    public void cancelSearch() {
        // Once the composite is unsubscribed, RxJava unsubscribes anything added to it later at
        // once. A search started after this is therefore cancelled as soon as it is added.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        view = null;
    }

}
