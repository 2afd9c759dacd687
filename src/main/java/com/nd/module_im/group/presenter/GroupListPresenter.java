/*
 * Reads the current user's groups from the IM manager on an io thread and passes them to the view
 * on the main thread. Both the full list and the recent list arrive through setMyGroupsData, so
 * the view shows whichever load finished last. The subscriptions are not stored, so a started load
 * cannot be cancelled.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import com.nd.module_im.group.contract.GroupListView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * loadGroups shows the full group list and loadRecentGroups shows the recent groups. Both deliver on
 * the main thread.
 */
public class GroupListPresenter implements GroupListView {

    /**
     * The only target of both loads; every delivery goes to setMyGroupsData.
     */
    private GroupListCallback view;

    public GroupListPresenter(GroupListCallback view) {
        this.view = view;
    }

    @Override
    public void loadGroups() {

        Observable<List<Group>> listObservable = Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                // The list returned by the SDK is handed to the view as it is.
                List<Group> groups = _IMManager.instance.getMyGroups().getGroupList();
                subscriber.onNext(groups);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        listObservable.subscribe(new Subscriber<List<Group>>() {
            @Override
            public void onCompleted() {

            }

            // An error is ignored, so the view keeps whatever data it last showed.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Group> groups) {
                view.setMyGroupsData(groups);
            }
        });
    }

    @Override
    public void loadRecentGroups() {
        Observable<List<Group>> listObservable = Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                // Same path as loadGroups, only reading getRecentGroups instead of getGroupList.
                List<Group> groups = _IMManager.instance.getMyGroups().getRecentGroups();
                subscriber.onNext(groups);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        listObservable.subscribe(new Subscriber<List<Group>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Group> groups) {
                view.setMyGroupsData(groups);
            }
        });
    }
}
