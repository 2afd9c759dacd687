/*
 * Counts a user as logged in when UCManager has a current user. A NullPointerException during the
 * lookup is logged and reported as logged out.
 */
package com.nd.sdp.android.uc.client.util;

import com.nd.sdp.android.uc.client.logging.UcLogger;
import com.nd.smartcan.accountclient.UCManager;

public class LoginStatus {

    public static boolean isUserLoggedIn() {
        boolean isLoggedIn = false;

        try {
            if (UCManager.getInstance().getCurrentUser() != null) {
                isLoggedIn = true;
            }
        } catch (NullPointerException e) {
            UcLogger.logError(e);
        }

        return isLoggedIn;
    }
}
