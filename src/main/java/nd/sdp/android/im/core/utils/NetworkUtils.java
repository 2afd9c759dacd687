package nd.sdp.android.im.core.utils;

public class NetworkUtils {
    public static boolean isNetworkAvailable(android.content.Context a0) { return false; }
    public static boolean isNetworkConnected(android.content.Context a0) { return false; }
}
