/*
 * Keeps a cached copy of the blacklist taken from the friend manager and pushes it to a
 * BlackListView. Adds and removes run as background RequestCommands; a false result from the
 * manager is turned into an exception, so the view's error callback fires. Between register() and
 * unregister(), each concern event reloads the cache and shows it again.
 */
package com.nd.module_im.friend.presenter.impl;

import com.nd.module_im.friend.presenter.BlackListPresenter;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.FriendListener;

/**
 * 黑名单
 */
public class BlackListPresenterImpl implements BlackListPresenter, FriendListener {

  /**
   * Null until loadBlackList runs; until then isBlocked returns false for every uri.
   */
  private List<String> blackList;

  private BlackListView view;

  public BlackListPresenterImpl(BlackListView iFriendBlackListView) {
    view = iFriendBlackListView;
  }

  /**
   * 注册
   */
  @Override
  public void register() {
    _IMManager.instance.getMyFriends().addConcernListener(this);
  }

  /**
   * 注销
   */
  @Override
  public void unregister() {
    _IMManager.instance.getMyFriends().removeConcernListener(this);
  }

  /**
   * 加载黑名单
   */
  @Override
  public void loadBlackList() {
    blackList = _IMManager.instance.getMyFriends().getBlacklist();
    if (view != null) {
      view.showBlackList(blackList);
    }
  }


  /**
   * 加入黑名单
   */
  @Override
  public void addToBlackList(final String uri) {
    new RequestCommand<Void>() {
      @Override
      public Void execute() throws Exception {
        // A false return is converted into an exception so that the callback reports it through
        // onFail.
        boolean result = _IMManager.instance.getMyFriends().addToBlacklist(uri);
        if (!result) {
          throw new Exception();
        }
        return null;
      }
    }.post(new CommandCallback<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        if (view != null) {
          // Passes the cached list unchanged; the cache is refreshed only by loadBlackList, for
          // example through onAdded while registered.
          view.onAddSucceeded(blackList);
        }
      }

      @Override
      public void onFail(Exception e) {
        if (view != null) {
          view.showAddError(e);
        }
      }
    });
  }

  /**
   * 移出黑名单
   */
  @Override
  public void removeFromBlackList(final String uri) {
    new RequestCommand<Void>() {
      @Override
      public Void execute() throws Exception {
        if (!_IMManager.instance.getMyFriends().removeFromBlacklist(uri)) {
          throw new Exception();
        }
        return null;
      }
    }.post(new CommandCallback<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        if (view != null) {
          // As with adding, the list passed here is the cache, which is not updated by the removal
          // itself.
          view.onRemoveSucceeded(blackList);
        }
      }

      @Override
      public void onFail(Exception e) {
        if (view != null) {
          view.showRemoveError(e);
        }
      }
    });
  }

  /**
   * 是否屏蔽
   *
   * @return true：被屏蔽 false：解除
   */
  @Override
  public boolean isBlocked(String uri) {
    return blackList != null && blackList.contains(uri);
  }

  /**
   * All three concern events reload the whole list rather than patching the cache.
   */
  @Override
  public void onRefresh() {
    loadBlackList();
  }

  @Override
  public void onRemoved(String uri) {
    loadBlackList();
  }

  @Override
  public void onAdded(String uri) {
    loadBlackList();
  }
}
