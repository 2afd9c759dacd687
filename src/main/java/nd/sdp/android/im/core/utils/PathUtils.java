package nd.sdp.android.im.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where IM files go: the app's external files dir when there is external storage, else its internal one. */
public class PathUtils {
    /** The IM file folder, ending with a separator (created when missing). */
    public static String getFileDir(Context context) {
        File base = isSdCardAvailable() ? context.getExternalFilesDir(null) : null;
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "im_files");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean isSdcardAvailable() {
        return isSdCardAvailable();
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
