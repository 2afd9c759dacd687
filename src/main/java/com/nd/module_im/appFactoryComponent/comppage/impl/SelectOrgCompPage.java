/*
 * Handles "select_org" as a for-result page: it reads an optional "title" parameter, and OrgPicker
 * shows its selection screen on the listener's activity with the listener's request code.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.android.mycontact.OrgPicker;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class SelectOrgCompPage extends BaseCompPage {

    @Override
    public String getPageName() {
        return "select_org";
    }

    @Override
    public void startPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        String title = null;
        if(pageUri != null && pageUri.getParam() != null && pageUri.getParam().containsKey("title")) {
            title = pageUri.getParam().get("title");
        }
        OrgPicker picker = OrgPicker.getInstance();
        // The literal 2 and the final null are passed to OrgPicker as they stand; a missing title
        // is passed as null.
        picker.showOrgSelectWithTitle(iCallBackListener.getActivityContext(), iCallBackListener.getRequestCode(), 2, title, null);
    }
}
