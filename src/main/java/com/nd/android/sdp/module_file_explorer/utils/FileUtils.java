/*
 * Static helpers for a file browser: building a FileInfo2 from a File, reading an APK's icon,
 * splitting names at the last dot, and formatting sizes and timestamps for display.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class FileUtils {

    private static String secureDirName = ".android_secure";

    public static boolean isNotSecureDir(String fullName){
        // This is a substring test on the whole path, so any path containing ".android_secure"
        // anywhere counts as secure.
        return fullName.indexOf(secureDirName) == -1;
    }

    /**
     * 获得 文件和文件夹信息
     * */
    public static FileInfo2 getFileInfo(File f) {
        FileInfo2 lFileInfo = new FileInfo2();
        String filePath = f.getPath();
        File lFile = new File(filePath);
        lFileInfo.name = f.getName();
        lFileInfo.lastModified = lFile.lastModified();
        lFileInfo.isDirectory = lFile.isDirectory();
        lFileInfo.path = filePath;
        if (lFileInfo.isDirectory) {
            int lCount = 0;
            // listFiles returns null when the path is not a directory or cannot be read.
            File[] files = lFile.listFiles();
            // null说明不是一个目录或者无法读取
            if (files == null) {
                // The whole result is then null, not an entry with zero children, so callers must
                // check for null.
                return null;
            }
            for (File child : files) {
                // 过滤掉.android_secure目录
                if(isNotSecureDir(child.getAbsolutePath()))
                lCount++;
            }
            lFileInfo.childCount = lCount;

        } else {
            // For directories size stays 0; for files childCount stays 0.
            lFileInfo.size = lFile.length();
        }

        return lFileInfo;
    }

    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);
        Drawable drawable = null;
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Archive info does not point at the file, so both source dirs are set to the APK
            // path. This lets loadIcon read resources from the APK.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                drawable = appInfo.loadIcon(pm);
            }
            catch (OutOfMemoryError e)
            {
                // After an out-of-memory error, a garbage collection is requested and the method
                // returns null.
                System.gc();
            }
        }

        return drawable;
    }

    public static String getFileExtension(String filename) {
        // The split is at the last dot: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc", and
        // "README" gives "".
        int dotPosition = filename.lastIndexOf('.');
        if (dotPosition != -1) {
            return filename.substring(dotPosition + 1, filename.length());
        }

        return "";
    }

    public static String getFileNameWithoutExtension(String filename) {
        int dotPosition = filename.lastIndexOf('.');
        if (dotPosition != -1) {
            return filename.substring(0, dotPosition);
        }

        // With no dot the result is "", not the whole name.
        return "";
    }

    public static String formatSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        // Examples: 1536 gives "1.5 K"; 150 MB gives 150.0, which is over 100, so "150 M"; 1023
        // gives "1023 B". Gigabytes always keep one decimal, and String.format uses the default
        // locale, so the decimal separator may be a comma.
        if (size >= gb) {
            return String.format("%.1f G", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f M" : "%.1f M", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f K" : "%.1f K", f);
        } else
            return String.format("%d B", size);
    }

    public static String formatDateTime(Context pContext,long pTimeMillisecond)
    {
        // Both formats follow the device locale and its 12/24-hour setting; the result is the
        // date, a space, then the time.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(pContext);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(pContext);

        Date date = new Date(pTimeMillisecond);
        return dateFormat.format(date) + " " + timeFormat.format(date);
    }
}
