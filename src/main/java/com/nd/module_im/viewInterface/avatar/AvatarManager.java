/*
 * Contract for resolving, showing, caching and handling clicks on avatars identified by a string;
 * AbstractAvatarManager builds display and cache handling on the two getAvatarUrl methods.
 */
package com.nd.module_im.viewInterface.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 用户头像管理接口。
 */
public interface AvatarManager {
    public String getAvatarUrl(String uri);

    /**
     * A null size lets the implementation choose its default size.
     */
    public String getAvatarUrl(String uri, CsManager.CS_FILE_SIZE size);

    void onClick(Context context, String uri, Bundle pBundle);

    void displayAvatar(final String uri, final ImageView view, boolean isCircle, CsManager.CS_FILE_SIZE size, DisplayImageOptions pOptions);

    /**
     * 获取头像本地缓存的Bitmap，如果本地无缓存，则返回默认头像的Bitmap
     */
    public Bitmap loadBitmap(Context context, String uri);

    void removeCache(String uri);
}
