package com.nd.rj.common.incrementalupdates.utils;

import android.content.Context;
import android.os.Environment;

import com.nd.sdp.android.increment.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * File helpers of the updater: storage state, cache folder, MD5 of a file and readable sizes.
 */
public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's external cache folder when it can be written, else its internal cache folder.
     */
    public static String getCacheDirPath(Context context) {
        File dir = isExternalStorageWritable() ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getInstalledApkPath(Context context) {
        return FileUtils.getInstalledApkPath(context);
    }

    public static void copyFile(File srcFile, File dstFile, boolean deleteExistingFile) throws IOException {
        FileUtils.copyFile(srcFile, dstFile, deleteExistingFile);
    }

    /**
     * Lower-case hex MD5 of the file's bytes (32 digits), or null when it can't be read.
     */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            LogUtils.logDebug("FileSizeUtils", "md5 failed: " + e);
            return null;
        }
    }

    /**
     * A byte count as B, KB or MB with one decimal, e.g. 1536 gives "1.5KB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
    }
}
