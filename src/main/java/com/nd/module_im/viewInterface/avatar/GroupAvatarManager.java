/*
 * Turns group ids into avatar URLs, defaulting to SIZE_120, and opens the group detail screen on
 * click; display and caching come from the base class, with options built in the constructor.
 */
package com.nd.module_im.viewInterface.avatar;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.contact.group.GroupManager;
import nd.sdp.android.im.core.utils.LongParser;

/**
 * 群组头像管理类。
 */
public class GroupAvatarManager extends AbstractAvatarManager {
    public GroupAvatarManager(int pDefaultAvatarRes) {
        super(pDefaultAvatarRes);
        initOptions(pDefaultAvatarRes);
    }

    @Override
    public void onClick(Context context, String uri, Bundle pBundle) {
        // The uri is parsed as a group id, and a result of 0 is treated as invalid: a toast shows
        // the raw uri instead of opening the screen.
        long gid = LongParser.parse(uri);

        if (gid == 0) {
            ToastUtils.showToast(context, "error gid:" + uri);
        } else {
            // The Activity is obtained from the possibly themed context before the detail screen
            // is started.
            GroupDetailActivity.startIfExists((Context) ThemeContextHelper.getActivity(context), gid);
        }
    }

    @Override
    public String getAvatarUrl(String uri) {
        // With no size given SIZE_120 is used, so removeCache's first URL for a group is the
        // SIZE_120 one.
        return getAvatarUrl(uri, CsManager.CS_FILE_SIZE.SIZE_120);
    }

    @Override
    public String getAvatarUrl(String uri, CsManager.CS_FILE_SIZE size) {
        String realUrl;
        String sizeStr = null;
        if (size != null) {
            sizeStr = size.toString();
        }
        // Unlike ContactAvatarManager, an empty uri is not mapped to the default resource here.
        String path = GroupManager.getAvatarPath(uri);
        realUrl = CsManager.getRealUrl(null, path, null, sizeStr, null, null, null);
        return realUrl;
    }
}
