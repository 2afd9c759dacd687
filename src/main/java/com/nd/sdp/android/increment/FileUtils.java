/*
 * Static helpers that find the running app's installed package file, check whether external
 * storage is mounted, and copy one file to another through a 4096-byte buffer.
 */
package com.nd.sdp.android.increment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class FileUtils {
    /**
     * 获取当前应用的安装包路径，找不到或文件不存在时返回空串。
     *
     * @param context 上下文
     * @return 安装包路径
     */
    public static String getInstalledApkPath(Context context) {
        String installedPath = "";
        String packageName = context.getPackageName();
        // Scans every installed application and keeps the sourceDir of the first one whose package
        // name equals this context's.
        List<ApplicationInfo> installedAppinfos = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        if (installedAppinfos != null) {
            for (ApplicationInfo appinfo : installedAppinfos) {
                if (packageName.equals(appinfo.packageName)) {
                    installedPath = appinfo.sourceDir;
                    break;
                }
            }
        }

        File installed = new File(installedPath);
        // The result is cleared to empty whenever the matched path does not exist on disk, so
        // callers only ever get an existing path or empty.
        installedPath = installed.exists() ? installedPath : "";

        return installedPath;
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // True only for the fully mounted state; read-only mounts and every other state give
        // false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static void copyFile(File srcFile, File dstFile, boolean deleteExistingFile) throws IOException {
        // dstFile must have a parent path; if mkdirs cannot create it, this shows up as an
        // IOException when the output stream is opened.
        if (!dstFile.getParentFile().exists()) {
            dstFile.getParentFile().mkdirs();
        }
        // With deleteExistingFile false, an existing destination is still overwritten, because
        // FileOutputStream truncates it on open.
        if (dstFile.exists() && deleteExistingFile) {
            dstFile.delete();
        }
        FileInputStream inputStream = new FileInputStream(srcFile);
        // The nested finally blocks close the output before the input, and the input still closes
        // if opening the output throws.
        try {
            FileOutputStream outputStream = new FileOutputStream(dstFile);
            try {
                byte[] buffer = new byte[4096];
                int len;
                // Loops until read returns -1 at end of file, writing only the len bytes actually
                // read, so the last partial chunk carries no leftover buffer data.
                while ((len = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, len);
                }
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }
}
