/*
 * Loads the user's friend groups off the main thread and reports the outcome to subclasses through
 * onGroupsFetched on the main thread. During the fetch, onBeforeFetch runs once and onGroupLoaded
 * runs per group, both on the io thread, so subclasses can collect per-group data there. When
 * change listening is on, every group event is pushed into a subject and debounced, so a burst of
 * events causes one reload. stop() detaches the group listener and cancels both the debounce
 * subscription and any running load.
 */
package com.nd.module_im.friend.presenter.impl;

import android.content.res.Resources;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ErrorLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.FriendGroupListener;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 好友分组
 */
abstract class BaseFriendGroupPresenter implements FriendGroupListener {

  private Resources resources;
  /**
   * Replaced by each fetch; it is written on the io thread and read by subclasses in
   * onGroupsFetched, and may become null if the manager returns none.
   */
  protected List<FriendGroup> friendGroups = new ArrayList<>();

  /**
   * Stays null when change listening is off, which makes onGroupsRefreshed a no-op.
   */
  private PublishSubject<?> changeSubject;
  private Subscription changeSubscription;
  private Subscription loadSubscription;

  public BaseFriendGroupPresenter(Resources res) {
    this(res, true);
  }

  public BaseFriendGroupPresenter(Resources res, boolean lisenterChange) {
    resources = res;
    if (lisenterChange) {
      _IMManager.instance.getMyFriends().addFriendGroupListener(this);
      changeSubject = PublishSubject.create();
      // Example: events at 0, 30 and 60 ms produce a single loadFriends call about 80 ms after the
      // last one, delivered on the main thread.
      changeSubscription = changeSubject
          .debounce(80, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
              loadFriends();
            }
          }, new Action1() {
            @Override
            public void call(Object o) {
              ErrorLogUtils.logError((Throwable) o);
            }
          });
    }
  }

  public void stop() {
    _IMManager.instance.getMyFriends().removeFriendGroupListener(this);
    if (changeSubscription != null) {
      changeSubscription.unsubscribe();
      changeSubscription = null;
    }
    if (loadSubscription != null) {
      loadSubscription.unsubscribe();
      loadSubscription = null;
    }
  }

  protected void loadFriends() {
    // A load that is still running swallows the new request; RxJava unsubscribes after completion
    // or error, so the next call after that goes through.
    if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
      return;
    }
    loadSubscription = Observable.create((Observable.OnSubscribe<Void>) subscriber -> {
      // Runs on the io thread. Success emits one null item, which reaches onGroupsFetched(null) below.
      fetchFriendGroups(subscriber);
      subscriber.onCompleted();
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            // onNext
            empty -> onGroupsFetched(null),
            // onError
            error -> onGroupsFetched(error)
        );
  }

  private void fetchFriendGroups(final Subscriber<? super Void> subscriber) {
    try {
      // Replaces the shared list. If it is null, the hooks are skipped and onGroupsFetched sees null
      // groups.
      friendGroups = _IMManager.instance.getMyFriends().getFriendGroups();
      if (friendGroups != null) {
        onBeforeFetch();
        for (FriendGroup group : friendGroups) {
          // Group id 0 is given a localized name from resources in place of the name the manager
          // returned.
          if (group.getGroupId() == 0L) {
            group.setGroupName(resources.getString(R.string.im_chat_friend_my_friends));
          }
          onGroupLoaded(group);
        }
      }
      // Emitted even when the groups are null, so subclasses must check friendGroups themselves in
      // onGroupsFetched.
      subscriber.onNext(null);
    } catch (Exception e) {
      subscriber.onError(e);
    }
  }

  protected void onGroupLoaded(FriendGroup friendGroup) {
  }

  protected void onBeforeFetch() {
  }

  /**
   * Called on the main thread with null on success, or with the exception thrown while fetching.
   */
  protected abstract void onGroupsFetched(Throwable error);

  @Override
  public void onGroupsRefreshed() {
    if (changeSubject != null) {
      changeSubject.onNext(null);
    }
  }

  /**
   * Additions, deletions and updates all just trigger the debounced full reload.
   */
  @Override
  public void onGroupAdded(FriendGroup friendGroup) {
    onGroupsRefreshed();
  }

  @Override
  public void onGroupDeleted(long groupId) {
    onGroupsRefreshed();
  }

  @Override
  public void onGroupUpdated(FriendGroup friendGroup) {
    onGroupsRefreshed();
  }
}
