/*
 * Lists the account operations DefaultAuthHandler relies on, so a different implementation can be
 * passed to its constructors.
 */
package com.nd.sdp.android.uc.client;

import com.nd.smartcan.accountclient.core.AccountException;

public interface UcProxy {
    boolean isLoggedIn();

    String calculateMac(int method, String host, String resourceID, boolean tokenExpired);

    boolean refreshToken2(String refreshToken) throws AccountException;

    boolean updateServerTime2() throws AccountException;

    String getUserAgent();

    String getAcceptLanguage();
}
