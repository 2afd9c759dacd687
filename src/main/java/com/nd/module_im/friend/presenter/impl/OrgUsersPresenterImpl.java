/*
 * Loads every user of the current user's organization on the io thread and hands the list to an
 * OrgUsersView on the main thread. loadUsers keeps a single subscription: a call made while one is
 * pending returns at once, and both terminal callbacks clear it so the next call reloads. stop()
 * cancels a pending load, and start() does nothing.
 */
package com.nd.module_im.friend.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.friend.presenter.OrgUsersPresenter;
import com.nd.module_im.im.util.ErrorMessageUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetworkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 组织人员的presenter
 */
public class OrgUsersPresenterImpl implements OrgUsersPresenter {

  private OrgUsersView view;
  private Context context;

  public OrgUsersPresenterImpl(Context context,OrgUsersView view) {
    this.view = view;
    this.context = context;
  }

  @Override
  public void start() {
  }

  @Override
  public void stop() {
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
  }

  private Subscription subscription;

  private List<User> fetchAllUsers() throws Exception {
    // Network availability is passed as the force flag of every getAllUsers request.
    boolean force = NetworkUtils.isNetworkAvailable(context);

    Organization org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
    // Falls back to getUserInfo(true) when the cached user carries no organization.
    if (org == null) {
      org = UCManager.getInstance().getCurrentUser().getUserInfo(true).getOrganization();
    }

    final int Limit = 200;
    List<User> users = new ArrayList<User>();

    // Requests continue with an increasing index i, up to 200 users each, until a null or empty
    // batch ends the loop; every batch is appended to a single list.
    for (int i = 0; true; i++) {
      List<User> list = org.getAllUsers(Limit, i, force);
      if (list == null || list.size() == 0) {
        break;
      }
      users.addAll(list);
    }
    return users;
  }

  @Override
  public void loadUsers() {
    // A non-null subscription means a load is pending, so duplicate calls are ignored.
    if (subscription != null) {
      return;
    }
    view.showLoading();
    subscription = Observable.create((Observable.OnSubscribe<List<User>>) subscriber -> {
      try {
        List<User> users = fetchAllUsers();
        subscriber.onNext(users);
      } catch (Exception e) {
        e.printStackTrace();
        subscriber.onError(e);
      } finally {
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<User>>() {
          @Override
          public void onNext(List<User> users) {
            view.showUsers(users);
          }

          @Override
          public void onCompleted() {
            // Clearing the subscription here lets loadUsers run again.
            subscription = null;
            view.hideLoading();

          }

          @Override
          public void onError(Throwable e) {
            subscription = null;
            view.hideLoading();

            String error = ErrorMessageUtils.getErrorMessage(context, e);
            // Falls back to a fixed message when no readable error text is available.
            if (TextUtils.isEmpty(error)) {
              error = "getUserFaild!";
            }
            view.showError(error);
          }
        });
  }
}
