package nd.sdp.android.im.core;

import android.content.Context;

/** The signed-in IM user as the SDK sees it (set by _IMManager.setIMManager). */
public final class CurrentUser2 {
    private CurrentUser2() {
    }

    public static long getUid() {
        return CoreContext.getUid();
    }

    public static long getCurrentUid() {
        return CoreContext.getUid();
    }

    public static long getCurrentUserId() {
        return CoreContext.getUid();
    }

    /** The user's uri: the uid as text. */
    public static String getUri() {
        return String.valueOf(CoreContext.getUid());
    }

    public static Context getContext() {
        return CoreContext.getContext();
    }
}
