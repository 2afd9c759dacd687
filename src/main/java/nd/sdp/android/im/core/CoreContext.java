package nd.sdp.android.im.core;

import android.content.Context;

/** The application context and the uid the IM SDK currently works for. */
public final class CoreContext {
    private static Context context;
    private static long uid;

    private CoreContext() {
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setUid(long currentUid) {
        uid = currentUid;
    }

    public static long getUid() {
        return uid;
    }
}
