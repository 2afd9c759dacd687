/*
 * Stand-in for the maker's storage helper (package utils), outside code that is not in this repo: where the
 * app saves pictures for the user (its folder in the device's Pictures).
 */
package utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The save folder with a trailing separator, created when missing.
     */
    public static String getSaveDir(Context context) {
        File base = isSdCardAvailable() ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
        if (base == null) {
            base = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!base.exists()) {
            base.mkdirs();
        }
        return base.getAbsolutePath() + File.separator;
    }
}
