// Stand-in (part of the maker's sign-in client, not in the repo): the current user's MAC token as
// given by the UCManager setting: access token, MAC key, refresh token and the server time of sign-in.
package com.nd.smartcan.accountclient.core;

import java.util.Date;

public class MacToken {
    private final String mAccessToken;
    private final String mMacKey;
    private final String mRefreshToken;
    private final Date mCurrentTime;

    public MacToken(String accessToken, String macKey, String refreshToken, Date currentTime) {
        mAccessToken = accessToken;
        mMacKey = macKey;
        mRefreshToken = refreshToken;
        mCurrentTime = currentTime;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getMacKey() {
        return mMacKey;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public Date getCurrentTime() {
        return mCurrentTime;
    }
}
