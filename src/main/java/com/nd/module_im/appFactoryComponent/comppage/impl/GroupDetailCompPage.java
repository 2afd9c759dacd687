/*
 * Handles "group_detail" by parsing the "groupId" parameter and passing it to
 * GroupDetailActivity.startIfExists; getPageWrapper keeps the base null.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class GroupDetailCompPage extends BaseCompPage {

    @Override
    public String getPageName() {
        return "group_detail";
    }

    @Override
    public void startPage(Context context, PageUri pageUri) {
        // Catches everything, so a missing groupId, where parseLong(null) throws
        // NumberFormatException, or a non-numeric one only prints a stack trace.
        try {
            Map<String, String> params = pageUri.getParam();
            if(params == null) {
                Logger.w("imComponent", "params is null");
            } else {
                String groupId = params.get("groupId");
                GroupDetailActivity.startIfExists(context, Long.parseLong(groupId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
