/*
 * Reads the current account from UCManager on every call. isLogin is true when a current user
 * exists, and the id and name getters return "" when no user is logged in; otherwise they return
 * the uid or nick name as a string.
 */
package com.nd.hy.android.video.player.user;

import com.nd.smartcan.accountclient.UCManager;

/**
 * UserHelper
 *
 * @description 用户帮助类
 */
public class UserHelper {

    public static String getUserId() {
        String userId = "";
        if (isLogin()) {
            userId =  String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        }

        return userId;
    }

    public static String getUserName() {
        String userName = "";
        if (isLogin()) {
            userName =  String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getNickName());
        }

        return userName;
    }

    public static boolean isLogin() {
        boolean isLogin = false;
        if (UCManager.getInstance().getCurrentUser() != null) {
            isLogin = true;
        }

        return isLogin;
    }
}
