// Stand-in for the maker's signed-in user (com.nd.smartcan.accountclient.CurrentUser), not in the repo:
// the user and MAC token that UCManager holds from its setting (sign-in itself is not rebuilt).
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;

public class CurrentUser {
    private final User mUser;
    private final MacToken mMacToken;
    private final long mLoginTime;

    public CurrentUser(User user, MacToken macToken, long loginTime) {
        mUser = user;
        mMacToken = macToken;
        mLoginTime = loginTime;
    }

    public User getUser() {
        return mUser;
    }

    public User getUserInfo() {
        return mUser;
    }

    /** The user; refresh asks again for it (the held user is the newest there is). */
    public User getUserInfo(boolean refresh) {
        return mUser;
    }

    public MacToken getMacToken() {
        return mMacToken;
    }

    /** SystemClock.elapsedRealtime() at sign-in. */
    public long getLoginTime() {
        return mLoginTime;
    }
}
