package com.nd.player.download;

import java.io.File;

/**
 * Helpers of the download thread.
 */
public class DownloadUtils {

    /** The URL with spaces escaped, ready for URL(). */
    public static String formatUrl(String url) {
        return url == null ? null : url.trim().replace(" ", "%20");
    }

    /** Moves the finished temporary file to its final name (replacing an older file). */
    public static boolean renameFile(File from, String to) {
        File target = new File(to);
        if (target.exists()) {
            target.delete();
        }
        return from.renameTo(target);
    }
}
