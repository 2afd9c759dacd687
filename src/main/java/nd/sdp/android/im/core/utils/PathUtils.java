package nd.sdp.android.im.core.utils;

public class PathUtils {
    public static java.lang.Object getFileDir(android.content.Context a0) { return null; }
    public static boolean isSdcardAvailable() { return false; }
    public static boolean isSdCardAvailable() { return false; }
}
