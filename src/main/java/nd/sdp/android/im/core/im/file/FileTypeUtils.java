package nd.sdp.android.im.core.im.file;

public class FileTypeUtils {
    public static java.lang.String getMimeType(java.lang.String a0) { return null; }
}
