package nd.sdp.android.im.core;

public class CoreContext {
    public static void setContext(android.content.Context a0) { }
    public static void setUid(long a0) { }
}
