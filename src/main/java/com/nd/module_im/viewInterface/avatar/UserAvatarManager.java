/*
 * Turns numeric user ids into avatar URLs through AvatarHelper, defaulting to SIZE_80, and uses
 * AvatarHelper's options for display, cache lookup and eviction.
 */
package com.nd.module_im.viewInterface.avatar;

import android.content.Context;
import android.os.Bundle;

import com.nd.contentService.AvatarHelper;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 用户头像管理类。
 */
public class UserAvatarManager extends AbstractAvatarManager {
    public UserAvatarManager(int pDefaultAvatarRes) {
        super(pDefaultAvatarRes);
        initOptions(pDefaultAvatarRes);
    }

    @Override
    public void onClick(Context context, String uri, Bundle pBundle) {
        IMComponent.notifyClickPortrait(context, uri);
    }

    @Override
    public String getAvatarUrl(String uri) {
        return this.getAvatarUrl(uri, null);
    }

    @Override
    public String getAvatarUrl(String uri, CsManager.CS_FILE_SIZE size) {
        if (size == null) {
            size = CsManager.CS_FILE_SIZE.SIZE_80;
        }
        // Long.parseLong throws NumberFormatException on a null, empty or non-numeric uri;
        // displayAvatar catches it and shows the default, while loadBitmap and removeCache pass it
        // on.
        return AvatarHelper.getAvatarUrl(Long.parseLong(uri), size);
    }

    @Override
    protected DisplayImageOptions getOptions(boolean isCircle) {
        // Because of this override, the options built by initOptions are not used by any
        // base-class method for users.
        return AvatarHelper.buildOptions(isCircle);
    }
}
