/*
 * Stand-in for the maker's session cleaner (package utils), outside code that is not in this repo. On logout
 * it drops the signed-in user's web session: the cookies of the app's web views.
 */
package utils;

import android.webkit.CookieManager;

public class SessionCleaner {

    public static void clear() {
        try {
            CookieManager.getInstance().removeAllCookies(null);
        } catch (RuntimeException ignored) {
            // no web view support on this device
        }
    }
}
