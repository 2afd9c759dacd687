package com.nd.module_im.friend.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

/**
 * In FriendsPresenterImpl, stop() loads the list and start() releases listeners.
 */
public interface FriendsPresenter {

  interface FriendsView {

    void showFriends(List<Friend> friends);

    void showError(Throwable error);

    void showLoading(boolean loading);
  }

  void start();

  void stop();
}
