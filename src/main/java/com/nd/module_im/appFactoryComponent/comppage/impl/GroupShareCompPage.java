/*
 * Handles "group_share" by opening ChatFileListActivity_Group, the group's shared-file list, for
 * the "groupId" parameter. A null map or an empty id is logged as a warning and nothing opens.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class GroupShareCompPage extends BaseCompPage {

    @Override
    public String getPageName() {
        return "group_share";
    }

    @Override
    public void startPage(Context context, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        if(params == null) {
            Logger.w("imComponent", "params is null");
        } else {
            String groupID = params.get("groupId");
            if(TextUtils.isEmpty(groupID)) {
                Logger.w("imComponent", "group id is null");
            } else {
                // A value such as "12a" makes parseLong throw; the catch turns that into a printed
                // stack trace instead of a crash.
                try {
                    long gId = Long.parseLong(groupID);
                    ChatFileListActivity_Group.start(context, gId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
