package nd.sdp.android.im.core.im.util;

public class FileUtils {
    public static java.lang.Object copyFile(java.lang.String a0, java.lang.String a1) { return null; }
}
