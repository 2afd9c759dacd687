/*
 * Keeps one process-wide map from user id to real name, filled from UserInfo objects and read back
 * by id.
 */
package com.nd.android.slp.teacher.biz;

import android.text.TextUtils;

import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNameCache {

    private static UserNameCache instance;

    public static UserNameCache getInstance() {
        if (instance == null) {
            instance = new UserNameCache();
        }
        return instance;
    }

    private Map<String, String> realNames = new HashMap<String, String>();

    /**
     * Returns null for an empty id, an unknown id or an id cached with a null name alike.
     */
    public String getRealName(String uid) {
        String realName = null;
        if (!TextUtils.isEmpty(uid)) {
            realName = this.realNames.get(uid);
        }
        return realName;
    }

    public void cacheUserInfos(List<UserInfo> userInfos) {
        if (!CollectionUtils.isEmpty(userInfos)) {
            for (UserInfo ui : userInfos) {
                this.cacheUserInfo(ui);
            }
        }
    }

    public boolean cacheUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            return this.cacheRealName(userInfo.getId(), userInfo.getReal_name());
        }
        return false;
    }

    /**
     * An empty id is rejected with false. Any realName, null included, is stored and overwrites
     * the earlier entry.
     */
    public boolean cacheRealName(String uid, String realName) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(uid)) {
            this.realNames.put(uid, realName);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Returns true even when the cached name is null, a case getRealName cannot tell apart from an
     * unknown id.
     */
    public boolean containsUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            return this.realNames.containsKey(uid);
        }
        return false;
    }


}
