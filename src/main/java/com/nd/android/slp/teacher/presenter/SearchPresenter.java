/*
 * Forwards search start, cancel and run requests straight to the view, passing the tab index and
 * keyword unchanged.
 */
package com.nd.android.slp.teacher.presenter;

import com.nd.android.slp.teacher.presenter.view.MarkDialogView;

public class SearchPresenter extends WeakViewPresenter<MarkDialogView> {
  public void startSearch() {
    getView().openSearch();
  }

  public void cancelSearch(int tabIndex) {
    getView().closeSearch(tabIndex);
  }

  public void search(int tabIndex, String keyword) {
    getView().runSearch(tabIndex, keyword);
  }
}
