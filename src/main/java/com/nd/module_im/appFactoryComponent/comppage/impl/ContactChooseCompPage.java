/*
 * Handles "contact_choose" as a for-result page: it reads only the "showVOrg" flag and hands the
 * listener's activity and request code to ForwardUtils.selectContacts.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;

import com.nd.module_im.common.utils.ForwardUtils;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

public class ContactChooseCompPage extends BaseCompPage {
    @Override
    public String getPageName() {
        return "contact_choose";
    }

    @Override
    public void startPageForResult(PageUri pageUri,  ICallBackListener listener) {

        // 展示虚拟组织，默认为true， 可以使用参数"showVOrg"="0"来控制
        boolean showVOrg = true;
        Map<String, String> params = pageUri.getParam();
        // A null or empty map leaves the virtual-organization flag at true. Only the exact string
        // "0" turns it off, so values such as "false" keep it on.
        if (params != null && !params.isEmpty()) {
            String showVOrgValue = params.get("showVOrg");
            if ("0".equals(showVOrgValue)) {
                showVOrg = false;
            }
        }

        Activity activity = listener.getActivityContext();
        ForwardUtils.selectContacts(activity, listener.getRequestCode(), showVOrg);
    }

}
