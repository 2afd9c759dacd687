/*
 * Handles "contact_choose_v2" as a for-result page: it ignores every URI parameter and passes only
 * the listener's activity and request code to ForwardUtils.selectContactsWithGroups. startPage and
 * getPageWrapper keep the base no-ops.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;

import com.nd.module_im.common.utils.ForwardUtils;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class ContactChooseV2CompPage extends BaseCompPage {
    @Override
    public String getPageName() {
        return "contact_choose_v2";
    }

    @Override
    public void startPageForResult(PageUri pageUri,  ICallBackListener listener) {
        Activity activity = listener.getActivityContext();
        ForwardUtils.selectContactsWithGroups(activity, listener.getRequestCode());
    }

}
