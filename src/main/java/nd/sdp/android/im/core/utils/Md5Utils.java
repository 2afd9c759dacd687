package nd.sdp.android.im.core.utils;

public class Md5Utils {
    public static java.lang.String getMd5(java.lang.String a0) { return null; }
    public static java.lang.String getMd5(java.io.File a0) { return null; }
}
