// Stand-in for the maker's page-result listener (com.nd.smartcan.appfactory.component.ICallBackListener),
// not in the repo: goPageForResult opens a page for a result on this Activity with this request code.
package com.nd.smartcan.appfactory.component;

import android.app.Activity;

public interface ICallBackListener {
    Activity getActivityContext();

    int getRequestCode();
}
