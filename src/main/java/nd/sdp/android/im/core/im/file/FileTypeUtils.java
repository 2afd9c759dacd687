package nd.sdp.android.im.core.im.file;

import android.webkit.MimeTypeMap;

/** The MIME type of a file by its extension ("application/octet-stream" when unknown). */
public class FileTypeUtils {
    public static String getMimeType(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path == null ? "" : path.replace(' ', '_'));
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }
}
