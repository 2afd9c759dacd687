package nd.sdp.android.im.core;

public class CurrentUser {
    public static java.lang.String getCurrentUri() { return null; }
    public static java.lang.String getContext() { return null; }
}
