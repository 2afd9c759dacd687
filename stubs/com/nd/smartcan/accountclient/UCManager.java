// Stand-in for the maker's sign-in client (com.nd.smartcan.accountclient.UCManager), not in the repo.
// Sign-in is not rebuilt: the current user comes from a setting, the SharedPreferences file
// "uc_current_user" (uid, user_name, nick_name, access_token, mac_key, refresh_token), else the system
// property "uc.uid", else uid 10000. Other users are those listed in the optional asset
// app_factory/<env>/uc/users.json ([{uid, user_name, nick_name, nick_name_full, nick_name_short,
// org_exinfo, realm_exinfo}]). Avatar addresses follow the template in the global request argument
// "UCAvatarUrl" or the environment value "uc_avatar_url" ({uid} and {size} filled in), else the content
// service's avatar address of the user.
package com.nd.smartcan.accountclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCManager {
    public static final String SETTINGS = "uc_current_user";
    private static final long DEFAULT_UID = 10000L;
    private static final UCManager INSTANCE = new UCManager();

    private CurrentUser mCurrentUser;
    private Map<Long, Map<String, Object>> mUsers;

    public static UCManager getInstance() {
        return INSTANCE;
    }

    public synchronized CurrentUser getCurrentUser() {
        if (mCurrentUser == null) {
            initCurrentUserFromDBIfExisted();
        }
        return mCurrentUser;
    }

    public long getCurrentUserId() {
        CurrentUser user = getCurrentUser();
        return user == null ? 0 : user.getUser().getUid();
    }

    /** Loads the current user from the setting. */
    public synchronized void initCurrentUserFromDBIfExisted() {
        Context context = AppFactory.instance().getApplicationContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long uid = sp.getLong("uid", Long.parseLong(System.getProperty("uc.uid", String.valueOf(DEFAULT_UID))));
        User user = getKnownUser(uid);
        if (user == null) {
            user = new User();
            user.setUid(uid);
        }
        if (sp.contains("user_name")) {
            user.setUserName(sp.getString("user_name", null));
        }
        if (sp.contains("nick_name")) {
            user.setNickName(sp.getString("nick_name", null));
        }
        MacToken token = new MacToken(sp.getString("access_token", ""), sp.getString("mac_key", ""),
                sp.getString("refresh_token", ""), new Date());
        mCurrentUser = new CurrentUser(user, token, SystemClock.elapsedRealtime());
    }

    public boolean isGuest() {
        return getCurrentUser() == null;
    }

    /** The token of the setting is kept; true while a user is signed in. */
    public boolean refreshToken() throws AccountException {
        return getCurrentUser() != null;
    }

    public boolean refreshToken(String refreshToken) throws AccountException {
        return refreshToken();
    }

    public boolean updateServerTime() throws AccountException {
        return getCurrentUser() != null;
    }

    /** JSON {"access_token", "nonce", "mac"} of the current user's MAC token for the request. */
    public String getMACContent(IRequestDelegate request, boolean tokenExpired) {
        CurrentUser user = getCurrentUser();
        if (user == null) {
            return null;
        }
        return SecurityDelegate.getInstance().macContentJson(user.getMacToken(), request.getMethod(),
                request.getHost(), request.getURI());
    }

    public User getUserById(long uid, String realm) throws AccountException {
        return getUserById(uid, realm, false);
    }

    public User getUserById(long uid, String realm, boolean forceRefresh) throws AccountException {
        CurrentUser current = getCurrentUser();
        if (current != null && current.getUser().getUid() == uid) {
            return current.getUser();
        }
        User user = getKnownUser(uid);
        if (user == null) {
            throw new AccountException(404, "user not found: " + uid);
        }
        return user;
    }

    public String getAvatarWithUid(long uid, String realm, int size) {
        Object template = GlobalHttpConfig.getArgument("UCAvatarUrl");
        if (template == null) {
            template = AppFactory.instance().getEnvironment("uc_avatar_url");
        }
        return template == null ? com.nd.smartcan.content.CsManager.getRealAvatar(uid, realm, size)
                : template.toString().replace("{uid}", String.valueOf(uid))
                .replace("{size}", String.valueOf(size));
    }

    /** A user of users.json, or null. */
    @SuppressWarnings("unchecked")
    public synchronized User getKnownUser(long uid) {
        if (mUsers == null) {
            mUsers = new HashMap<Long, Map<String, Object>>();
            Context context = AppFactory.instance().getApplicationContext();
            String json = context == null ? null : JsonFileUtils.getJosnFromFile(context,
                    ProtocolUtils.getConfigPrePath(context, ProtocolUtils.getLocalConfig()) + "/uc/users.json");
            if (json != null) {
                try {
                    for (Map<String, Object> m : (List<Map<String, Object>>) new ObjectMapper().readValue(json, List.class)) {
                        mUsers.put(((Number) m.get("uid")).longValue(), m);
                    }
                } catch (Exception e) {
                    android.util.Log.w("UCManager", "bad users.json: " + e.getMessage());
                }
            }
        }
        Map<String, Object> m = mUsers.get(uid);
        return m == null ? null : User.fromMap(m);
    }
}
