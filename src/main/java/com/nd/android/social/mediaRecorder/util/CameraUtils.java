package com.nd.android.social.mediaRecorder.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the recorder keeps its files.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * A folder of that name in the app's external files, or in its private files when no external
     * storage is mounted; created when missing.
     */
    public static File getEnvironmentDirectory(Context context, String name) {
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(null) : null;
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, name);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }
}
