package nd.sdp.android.im.core;

public class CurrentUser2 {
    public static java.lang.String getUid() { return null; }
    public static java.lang.Object getCurrentUid() { return null; }
    public static java.lang.String getUri() { return null; }
    public static int getContext() { return 0; }
    public static java.lang.Object getCurrentUserId() { return null; }
}
