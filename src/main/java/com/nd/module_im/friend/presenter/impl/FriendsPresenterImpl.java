/*
 * Builds the flat friend list behind the friends view. The base class fetches groups on the io
 * thread, while onBeforeFetch and onGroupLoaded gather each group's friends into friendsByGroup.
 * onGroupsFetched then walks the groups in order and gives each friend a display name, from its
 * remark name or cached user info. Friends still unnamed are looked up through the account service
 * before all friends go to the view. Names starting with a Chinese character are stored as
 * toneless pinyin. Friend events, and group events through the base class, restart the load, which
 * the base skips while one is running.
 */
package com.nd.module_im.friend.presenter.impl;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinException;
import android.content.res.Resources;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.nd.android.mycontact.c.UserInfoUtils;
import com.nd.module_im.friend.presenter.FriendsPresenter;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.FriendEventListener;
import nd.sdp.android.im.sdk.friend.FriendManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendsPresenterImpl extends BaseFriendGroupPresenter
    implements FriendsPresenter, FriendEventListener {

  private FriendsView view;
  private LongSparseArray<List<Friend>> friendsByGroup;
  /**
   * Separate from the base class's private load subscription; it covers the name-resolving chain
   * so that stop() can cancel it.
   */
  private Subscription loadSubscription;

  /**
   * The friend event listener is registered only when listening. stop() removes it either way.
   */
  public FriendsPresenterImpl(FriendsView iFriendsView, Resources res, boolean lisenterChange) {
    super(res, lisenterChange);
    if (lisenterChange) {
      FriendManager friendManager = _IMManager.instance.getMyFriends();
      friendManager.addFriendEventListener(this);
    }
    view = iFriendsView;
    friendsByGroup = new LongSparseArray<>();
  }

  @Override
  public void stop() {
    super.stop();
    FriendManager friendManager = _IMManager.instance.getMyFriends();
    friendManager.removeFriendEventListener(this);
    if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
      loadSubscription.unsubscribe();
    }
  }

  @Override
  protected void onGroupsFetched(Throwable error) {
    if (view != null) {
      view.showLoading(true);
      final List<Friend> allFriends = new ArrayList<>();

      // friendGroups is null when the manager returned none; the view then gets null and shows its
      // empty state.
      if (friendGroups == null || friendsByGroup == null) {
        // 加载好友分组失败，好友列表也无法显示
        view.showLoading(false);
        view.showFriends(null);
        return;
      }

      // Captured locally so that a later fetch replacing friendsByGroup does not change the map
      // this chain reads.
      final LongSparseArray<List<Friend>> groupFriends = friendsByGroup;
      // Groups with no stored list are skipped. Every friend is added to allFriends as it passes
      // through the map step, so allFriends holds all friends even though only unnamed ones
      // continue down the chain.
      loadSubscription = Observable.from(friendGroups)
          .map(group -> groupFriends.get(group.getGroupId()))
          .filter(friends -> friends != null)
          .flatMapIterable(friends -> friends)
          .map(friend -> {
            // The remark name wins; otherwise the name comes from cached user info keyed by the
            // numeric uri. A non-numeric uri makes parseLong throw, and the chain then ends in the
            // error callback.
            String displayName = friend.getRemarkName();
            if (TextUtils.isEmpty(displayName)) {
              User user;
              if ((user = User.getUserInfoFromCache(Long.parseLong(friend.getUri()))) != null) {
                displayName = UserInfoUtils.getDisplayName(user);
              }
            }
            applyDisplayName(friend, displayName);

            allFriends.add(friend);
            return friend;
          })
          .filter(friend -> {
            // Only friends still without a display name go on to the slower account-service
            // lookup.
            return TextUtils.isEmpty(friend.getDisplayName());
          })
          .toList()
          .flatMap(friends -> Observable.create((Observable.OnSubscribe<Friend>) subscriber -> {
            try {
              for (Friend friend : friends) {
                long userId = Long.parseLong(friend.getUri());
                User user = null;
                try {
                  // A DaoException leaves this friend unnamed instead of failing the whole list.
                  user = UCManager.getInstance().getUserById(userId, "");
                } catch (DaoException e) {
                  e.getMessage();
                }

                if (user != null) {
                  String displayName = UserInfoUtils.getDisplayName(user);
                  applyDisplayName(friend, displayName);
                }
              }

              // Nothing is emitted, so the empty onNext below never runs; completion is what
              // delivers allFriends to the view.
              subscriber.onCompleted();
            } catch (Exception e) {
              e.printStackTrace();
              subscriber.onError(e);
            }
          }))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              friend -> {
              },
              err -> {
                err.printStackTrace();

                // On error the view gets no list, only the error message and a hidden spinner.
                view.showError(err);
                view.showLoading(false);
              },
              () -> {
                view.showFriends(allFriends);
                view.showLoading(false);
              });
    }
  }

  /**
   * 设置显示名称
   */
  private void applyDisplayName(Friend friend, String displayName) {
    // Example: a name whose first character is Chinese, such as 李雷, is stored as lilei, while Tom
    // or an empty name is stored unchanged. On a PinyinException the original name is kept.
    if (!TextUtils.isEmpty(displayName) && ChineseHelper.isChinese(displayName.charAt(0))) {
      String displayAbbr = displayName;
      try {
        displayAbbr = PinyinHelper.convertToPinyinString(displayName, "", PinyinFormat.WITHOUT_TONE);
      } catch (PinyinException e) {
        e.printStackTrace();
      }
      friend.setDisplayName(displayAbbr);
    } else {
      friend.setDisplayName(displayName);
    }
  }

  @Override
  public void start() {
    loadFriends();
  }

  @Override
  public void onFriendsRefreshed() {
    // Friend events are not debounced; each one calls loadFriends, which is ignored while a load
    // is still active.
    start();
  }

  @Override
  public void onFriendAdded(Friend f) {
    start();
  }

  @Override
  public void onFriendDeleted(String uri) {
    start();
  }

  @Override
  public void onFriendUpdated(Friend friend) {
    start();
  }

  @Override
  protected void onGroupLoaded(FriendGroup friendGroup) {
    FriendManager friendManager = _IMManager.instance.getMyFriends();
    long groupId = friendGroup.getGroupId();
    // Null or empty lists are not stored, so onGroupsFetched skips those groups as missing.
    List<Friend> friends = friendManager.getFriends(groupId, 0, -1).getItems();
    if (friends != null && friends.size() > 0) {
      friendsByGroup.put(groupId, friends);
    }
  }

  @Override
  protected void onBeforeFetch() {
    // Replaced before each fetch so friends from deleted groups do not linger.
    friendsByGroup = new LongSparseArray<>();
  }
}
