/*
 * Keeps process-wide IM state in static fields: the current user id, the application context, the
 * open conversation id and shared image display options. The uid and the context load lazily on
 * first read and are then cached. Setters let other code overwrite them.
 */
package com.nd.module_im;

import android.content.Context;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * IM全局类
 *
 */
public final class ImGlobals {
    /**
     * 0 means not yet known, so getCurrentUid queries the account client on every call until it
     * gets a non-zero uid; calling setCurrentUid(0) forces that reload.
     */
    private static long currentUid;
    private static Context appContext;
    private static String currentConversationId;
    /**
     * Shows the normal placeholder while loading and for an empty URI, and the error image on
     * failure. It also applies EXIF orientation and caches images in memory and on disk.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.general_picture_normal)
            .showImageForEmptyUri(R.drawable.general_picture_normal)
            .showImageOnFail(R.drawable.general_picture_error).considerExifParams(true).cacheInMemory
                    (true).cacheOnDisk(true)
            .build();

    /**
     * 获取当前用户id
     *
     * @return
     */
    public static long getCurrentUid() {
        if (currentUid == 0) {
            // An exception, a missing current user or a missing User all leave the uid at 0, which
            // getCurrentUidString turns into "0".
            try {
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if (currentUser != null) {
                    User user = currentUser.getUser();
                    if (user != null) {
                        currentUid = user.getUid();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentUid;
    }

    /**
     * 获取当前用户uid字符串
     *
     * @return
     */
    public static String getCurrentUidString() {
        return getCurrentUid() + "";
    }

    /**
     * 获取当前应用上下文
     *
     * @return
     */
    public static Context getAppContext() {
        if (appContext == null) {
            appContext = AppFactory.instance().getApplicationContext();
        }
        return appContext;
    }

    public static void setCurrentUid(long mCurrentUid) {
        currentUid = mCurrentUid;
    }

    public static String getCurrentConversationId() {
        return currentConversationId;
    }

    public static void setCurrentConversationId(String currChatConversationId) {
        currentConversationId = currChatConversationId;
    }

    public static int retryCount = 15;
}
