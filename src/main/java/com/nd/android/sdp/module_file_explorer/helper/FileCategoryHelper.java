/*
 * Maps a file path, or a string looked up as an extension, to a FileCategory; only Video, Picture,
 * Apk or Other are returned. Both methods first ask FileTypeHelper for a type code and test it
 * against its video and image ranges. If neither matches, they test for the apk extension,
 * ignoring case.
 */
package com.nd.android.sdp.module_file_explorer.helper;

import android.text.TextUtils;

public class FileCategoryHelper
{
    public enum FileCategory {
        All, Music, Video, Picture, Apk, Other, PSD
    }

    private static String apkExtension = "apk";

    /**
     * For example, "clip.MP4" gets code 21 and so Video. "song.mp3" gets code 1, which is in
     * neither range, so it ends as Other. "App.APK" has no code but passes the apk test.
     */
    public static FileCategory getCategoryForPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return FileCategory.Other;
        }
        int type = FileTypeHelper.getTypeByPath(path);
        if (type != -1) {
            if (FileTypeHelper.isVideoType(type))
                return FileCategory.Video;
            else if (FileTypeHelper.isImageType(type))
                return FileCategory.Picture;
        }

        type = path.lastIndexOf('.');
        if (type < 0)
            return FileCategory.Other;
        // Takes the text after the last dot; a path ending in a dot gives an empty string and so
        // Other.
        String ext = path.substring(type + 1);
        if (ext.equalsIgnoreCase(apkExtension))
            return FileCategory.Apk;

        return FileCategory.Other;
    }

    public static FileCategory getCategoryForMime(String mime) {
        if (TextUtils.isEmpty(mime)) {
            return FileCategory.Other;
        }
        // The argument is looked up as an extension, so "mp4" gives Video, while "video/mp4" gives
        // -1 and then Other unless it equals "apk".
        int type = FileTypeHelper.getTypeByMime(mime);
        if (type != -1) {
            if (FileTypeHelper.isVideoType(type))
                return FileCategory.Video;
            else if (FileTypeHelper.isImageType(type))
                return FileCategory.Picture;
        }

        if (mime.equalsIgnoreCase(apkExtension))
            return FileCategory.Apk;

        return FileCategory.Other;
    }
}
