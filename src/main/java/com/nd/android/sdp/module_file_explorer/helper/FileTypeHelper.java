/*
 * Keeps a static table from upper-case file extensions to integer type codes, filled once when the
 * class loads. It answers lookups by path or by a bare extension string, and returns -1 for
 * anything not in the table. Two range checks put codes into video and image groups; codes below
 * 21 belong to neither group.
 */
package com.nd.android.sdp.module_file_explorer.helper;

import java.util.HashMap;
import java.util.Locale;

public class FileTypeHelper
{
    /**
     * Keys are stored in upper case, which is why both lookups upper-case their input first.
     */
    private static HashMap<String, Integer> extensionTypes = new HashMap<String, Integer>();

    static {
        registerExtension("MP3", 1);
        registerExtension("M4A", 2);
        registerExtension("WAV", 3);
        registerExtension("AMR", 4);
        registerExtension("AWB", 5);
        registerExtension("AWB", 5);
        registerExtension("WMA", 6);
        registerExtension("OGG", 7);
        registerExtension("OGA", 8);
        registerExtension("AAC", 9);
        registerExtension("MKA", 10);
        registerExtension("MPEG", 21);
        registerExtension("MPG", 21);
        registerExtension("MP4", 21);
        registerExtension("M4V", 22);
        registerExtension("3GP", 23);
        registerExtension("3GPP", 23);
        registerExtension("3G2", 24);
        registerExtension("3GPP2", 24);
        registerExtension("WMV", 25);
        registerExtension("ASF", 26);
        registerExtension("MKV", 27);
        registerExtension("WEBM", 30);
        registerExtension("TS", 28);
        registerExtension("AVI", 29);
        registerExtension("JPG", 31);
        registerExtension("JPEG", 31);
        registerExtension("GIF", 32);
        registerExtension("PNG", 33);
        registerExtension("BMP", 34);
        registerExtension("WBMP", 35);
        registerExtension("WEBP", 36);
    }

     /**
      * A second put for the same key replaces the earlier code, so registering an extension again
      * with the same code changes nothing.
      */
     static void registerExtension(String extension, int fileType) {
        extensionTypes.put(extension, fileType);
    }

    // video types are numbered 21 to 30
    public static boolean isVideoType(int fileType) {
        return (fileType >= 21 && fileType <= 30);
    }

    // image types are numbered 31 to 36
    public static boolean isImageType(int fileType) {
        return (fileType >= 31 && fileType <= 36);
    }

    /**
     * Only the text after the last dot is used, so "movie.backup.mkv" gives 27 and a path with no
     * dot gives -1. A dot in a folder name, as in "dir.v2/file", yields the key "V2/FILE", which
     * has no entry, so the result is -1.
     */
    public static int getTypeByPath(String path) {
        int i = -1;
        int lastDot = path.lastIndexOf(".");
        if (lastDot >= 0) {
            // Locale.ROOT keeps the case mapping the same under every device locale, so "jpg"
            // always becomes "JPG".
            String key = path.substring(lastDot + 1).toUpperCase(Locale.ROOT);
            if (extensionTypes.containsKey(key))
                i = extensionTypes.get(key);
        }
        return i;
    }

    /**
     * Expects a bare extension such as "webp", which maps to 36; the input is upper-cased and
     * looked up directly.
     */
    public static int getTypeByMime(String mime) {
        String extension = mime.toUpperCase(Locale.ROOT);
        if (!extensionTypes.containsKey(extension))
            return -1;
        else
            return extensionTypes.get(extension);
    }
}
