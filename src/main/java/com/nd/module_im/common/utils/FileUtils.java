/*
 * Formats byte counts as short readable strings, and exposes the platform's file and path
 * separators as single chars and as one-character strings.
 */
package com.nd.module_im.common.utils;

public class FileUtils {

    /**
     * Each separator is read from its system property, with "/" or ":" as the fallback when unset;
     * only the first character is kept.
     */
    public static final char FILE_SEPARATOR = System.getProperty("file.separator", "/").charAt(0);
    public static final char PATH_SEPARATOR = System.getProperty("path.separator", ":").charAt(0);
    public static final String FILE_SEPARATOR_STRING = String.valueOf(FILE_SEPARATOR);
    public static final String PATH_SEPARATOR_STRING = String.valueOf(PATH_SEPARATOR);

    /**
     * Convert byte unit to readable string
     *
     * @param size great than 0, unit is byte
     * @return human readable string
     */
    public static String formatSize(long size) {
        String sizeString;

        // Units are tested from largest down, so 1536 bytes gives "1.5K" and 2048 gives "2.0K".
        if (size >= 1024 * 1024 * 1024) {
            sizeString = String.format("%.1fG", size / (1024 * 1024 * 1024.0f));
        } else if (size >= 1024 * 1024) {
            sizeString = String.format("%.1fM", size / (1024 * 1024.0f));
        } else if (size >= 1024) {
            sizeString = String.format("%.1fK", size / 1024.0f);
        } else {
            sizeString = size + "B";
        }

        // Drops ".0" so whole values read "2K" instead of "2.0K"; plain byte counts such as "512B"
        // are unchanged.
        return sizeString.replace(".0", "");
    }
}
