/*
 * Contract between a view that lists organization users and the presenter that loads them.
 */
package com.nd.module_im.friend.presenter;

import com.nd.smartcan.accountclient.core.User;

import java.util.List;

public interface OrgUsersPresenter {

  interface OrgUsersView {
    void showUsers(List<User> users);

    void showError(String error);

    void showLoading();

    void hideLoading();
  }

  void start();

  void stop();

  void loadUsers();
}
