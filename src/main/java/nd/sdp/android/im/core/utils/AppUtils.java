package nd.sdp.android.im.core.utils;

public class AppUtils {
    public static java.lang.String getAppVersion(int a0) { return null; }
}
