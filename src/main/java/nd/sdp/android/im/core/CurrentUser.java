package nd.sdp.android.im.core;

import android.content.Context;

/** The signed-in user for the contact SDK (same user as CurrentUser2). */
public final class CurrentUser {
    private CurrentUser() {
    }

    public static String getCurrentUri() {
        return CurrentUser2.getUri();
    }

    public static Context getContext() {
        return CoreContext.getContext();
    }
}
