package com.nd.module_im.friend.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

/**
 * In FriendsPresenterImpl, start() loads the list and stop() releases listeners.
 */
public interface FriendsPresenter {

  interface FriendsView {

    void showFriends(List<Friend> friends);

    void showError(Throwable error);

    void showLoading(boolean loading);
  }

  void stop();

  void start();
}
