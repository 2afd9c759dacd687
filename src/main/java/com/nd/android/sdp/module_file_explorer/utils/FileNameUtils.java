package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * File name and storage helpers of the file explorer.
 */
public class FileNameUtils {

    private static final FileNameUtils INSTANCE = new FileNameUtils();

    public static FileNameUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Path of the mounted external storage, or "" when none is mounted.
     */
    public static String getSdcardPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Extension of a file name without the dot, or "" when it has none.
     */
    public static String getExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot < fileName.lastIndexOf('/')) {
            return "";
        }
        return fileName.substring(dot + 1);
    }

    /**
     * An ACTION_VIEW intent for the file's mime type, or null when the type is unknown.
     */
    public static Intent getOpenIntent(File file) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()).toLowerCase(Locale.ROOT));
        if (mime == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mime);
        return intent;
    }

    public boolean isSpaceEnough(StorageInfo info, long size) {
        return info.getAvailableBytes() > size;
    }

    public boolean hasEnoughSpace(StorageInfo info, long size) {
        return isSpaceEnough(info, size);
    }
}
