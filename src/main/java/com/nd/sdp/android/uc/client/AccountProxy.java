/*
 * Implements UcProxy by forwarding each call to a platform helper. Login state comes from
 * LoginStatus, MAC calculation from SecurityDelegate, and token refresh and server-time sync from
 * UCManager. Header values come from UserAgentUtils and ClientResourceUtils. DefaultAuthHandler
 * uses this class unless it is given another UcProxy, so changes here affect how every request
 * from UcOkClient is signed.
 */
package com.nd.sdp.android.uc.client;

import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.sdp.android.uc.client.util.LoginStatus;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

public class AccountProxy implements UcProxy {
    @Override
    public boolean isLoggedIn() {
        return LoginStatus.isUserLoggedIn();
    }

    @Override
    public String calculateMac(int method, String host, String resourceID, boolean tokenExpired) {
        return SecurityDelegate.getInstance().calculateMACContent(method, host, resourceID, tokenExpired);
    }

    @Override
    public boolean refreshToken2(String refreshToken) throws AccountException {
        return UCManager.getInstance().refreshToken(refreshToken);
    }

    @Override
    public boolean updateServerTime2() throws AccountException {
        return UCManager.getInstance().updateServerTime();
    }

    @Override
    public String getUserAgent() {
        return UserAgentUtils.getUserAgent(AppContextUtils.getContext());
    }

    @Override
    public String getAcceptLanguage() {
        return ClientResourceUtils.getMafAcceptLanguage();
    }
}
