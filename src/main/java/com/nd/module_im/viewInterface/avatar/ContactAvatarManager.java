/*
 * Turns contact avatar ids into content-service download URLs, with the base class doing display
 * and caching; display options are built in the constructor.
 */
package com.nd.module_im.viewInterface.avatar;

import android.text.TextUtils;

import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.core.agent.AgentUtils;

/**
 * 联系人头像管理类。
 */
public class ContactAvatarManager extends AbstractAvatarManager {
    public ContactAvatarManager(int pDefaultAvatarRes) {
        super(pDefaultAvatarRes);
        initOptions(pDefaultAvatarRes);
    }

    @Override
    public String getAvatarUrl(String uri) {
        return getAvatarUrl(uri, null);
    }

    @Override
    public String getAvatarUrl(String uri, CsManager.CS_FILE_SIZE size) {
        String realUrl;
        String path;

        if (TextUtils.isEmpty(uri)) {
            path = getDefaultAvatarUri();
        } else {
            String sizeStr = null;
            // A null size passes a null size string, leaving the size choice to CsManager.
            if (size != null) {
                sizeStr = size.toString();
            }
            path = AgentUtils.getAvatarPath(uri);
            realUrl = CsManager.getDownCsUrlByStatic(path, null, sizeStr, null, null, null);
            path = realUrl;
        }
        return path;
    }
}
