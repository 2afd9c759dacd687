/*
 * Builds Universal Image Loader display options and shows user avatars in ImageViews. Every
 * displayAvatar overload ends in the six-argument version. That version takes the URL from
 * getAvatarUrl and uses the caller's options, or buildOptions when none are given. It then starts
 * an asynchronous load whose listener reloads the default drawable if the avatar URL fails.
 */
package com.nd.contentService;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.processor.CircleBitmapProcessor;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 用户头像显示管理类
 */
public final class AvatarHelper {

    /**
     * Picks the circular or square default drawable to match isCircle, then delegates to the
     * three-argument overload.
     */
    public static DisplayImageOptions buildOptions(boolean isCircle) {
        return buildOptions(isCircle, isCircle ? ResourceIds.DrawableIds.contentservice_ic_circle_default : ResourceIds.DrawableIds.contentservice_ic_default, true);

    }

    /**
     * The same resource is used for the loading, empty-URI and failure placeholders. Circular
     * options add a CircleBitmapProcessor as pre-processor, so the bitmap is cropped before it is
     * cached in memory. Square options keep the view's previous image while loading instead of
     * resetting it.
     */
    public static DisplayImageOptions buildOptions(boolean isCircle, int pDefaultAvatarRes) {
        return isCircle ? new DisplayImageOptions.Builder().showImageOnLoading(pDefaultAvatarRes)
                .showImageForEmptyUri(pDefaultAvatarRes).showImageOnFail(pDefaultAvatarRes).cacheInMemory(true)
                .cacheOnDisk(true).preProcessor(new CircleBitmapProcessor()).build()
                : new DisplayImageOptions.Builder().showImageOnLoading(pDefaultAvatarRes)
                .showImageForEmptyUri(pDefaultAvatarRes).showImageOnFail(pDefaultAvatarRes)
                .resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static DisplayImageOptions buildOptions(boolean isCircle, int pDefaultAvatarRes,boolean needCheckExpired) {
        return isCircle ? new DisplayImageOptions.Builder().showImageOnLoading(pDefaultAvatarRes)
                .showImageForEmptyUri(pDefaultAvatarRes).showImageOnFail(pDefaultAvatarRes).cacheInMemory(true)
                .cacheOnDisk(true).preProcessor(new CircleBitmapProcessor()).build()
                : new DisplayImageOptions.Builder().showImageOnLoading(pDefaultAvatarRes)
                .showImageForEmptyUri(pDefaultAvatarRes).showImageOnFail(pDefaultAvatarRes)
                .resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * 获取用户头像地址 URL
     */
    public static String getAvatarUrl(long uid, CsManager.CS_FILE_SIZE size) {
        // Stays false if reading the current user throws, so any such failure falls back to the
        // generic per-uid avatar URL.
        boolean isCurUser = false;
        try {
            isCurUser = UCManager.getInstance().getCurrentUser().getUser().getUid() == uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the logged-in user's own uid goes through CsManager.getRealAvatar. Every other uid,
        // or a failed lookup, is resolved by UCManager.getAvatarWithUid; both use the numeric size
        // from the CS_FILE_SIZE enum.
        return isCurUser ? CsManager.getRealAvatar(uid, null, size.getSize()) : UCManager.getInstance().getAvatarWithUid(uid, null, size
                .getSize());
    }

    /**
     * 显示用户头像，指定头像大小
     */
    public static void displayAvatar(long uid, ImageView view, CsManager.CS_FILE_SIZE size) {
        displayAvatar(uid, view, ResourceIds.DrawableIds.contentservice_ic_circle_default, true, size);
    }

    /**
     * 显示用户头像(中等尺寸为圆形头像 80*80)
     */
    public static void displayAvatar(long uid, ImageView view) {
        displayAvatar(uid, view, ResourceIds.DrawableIds.contentservice_ic_circle_default, true, CsManager.CS_FILE_SIZE.SIZE_80);
    }

    /**
     * 显示用户头像
     * @param pDefaultAvatarRes 默认资源头像
     * @param isCircle 是否是圆形头像
     * @param size 头像大小
     */
    public static void displayAvatar(long uid, ImageView view, int pDefaultAvatarRes, boolean isCircle, CsManager
            .CS_FILE_SIZE size) {
        displayAvatar(uid, view, pDefaultAvatarRes, isCircle, null, size);
    }

    /**
     * 显示用户头像
     * @param pDefaultAvatarRes 默认资源头像
     * @param isCircle 是否是圆形头像
     * @param size 头像大小
     */
    public static void displayAvatar(long uid, ImageView view, int pDefaultAvatarRes, boolean isCircle,
                                     DisplayImageOptions pOptions, CsManager.CS_FILE_SIZE size) {
        try {
            final String displayUri = getAvatarUrl(uid, size);
            // Caller-supplied options take precedence, and isCircle and pDefaultAvatarRes then
            // only affect the fallback URI below.
            DisplayImageOptions options = pOptions == null ? buildOptions(isCircle, pDefaultAvatarRes) : pOptions;
            // Universal Image Loader scheme URI for a drawable resource id, used as the second
            // image to show when the avatar load fails.
            final String defaultDisplayUri = "drawable://" + pDefaultAvatarRes;
            final DisplayImageOptions finalPOptions = options;
            ImageLoader.getInstance().displayImage(displayUri, view, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // Comparing the failed URI with the avatar URI stops a loop: if the drawable
                    // fallback itself fails, s is the drawable URI, so no further reload is
                    // started.
                    if (displayUri.equals(s)) {
                        if (view != null && view instanceof ImageView) {
                            ImageLoader.getInstance().displayImage(defaultDisplayUri, (ImageView) view, finalPOptions);
                        }

                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }

                @Override
                public void onLoadingProgress(long l, long l2) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ContentServiceAvatarManager", "displayAvatar error: " + e.getMessage());
        }
    }

}
