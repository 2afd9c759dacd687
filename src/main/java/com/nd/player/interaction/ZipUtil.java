/*
 * Extracts each zip entry below a canonical target folder and refuses, with an IOException, any
 * entry whose resolved path lies outside it. Files written before a failure stay on disk.
 */
package com.nd.player.interaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips an archive into a folder (entries that would leave the folder are refused).
 */
public class ZipUtil {

    public static void unzip(String zipPath, String targetDir) throws IOException {
        // Canonical form resolves links and "..", so the containment test compares real paths.
        File target = new File(targetDir).getCanonicalFile();
        InputStream in = new FileInputStream(zipPath);
        ZipInputStream zip = new ZipInputStream(in);
        try {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(target, entry.getName()).getCanonicalFile();
                // Example: target /a/b and entry "../c" resolve to /a/c, which fails. Appending
                // the separator stops /a/bc from passing as a child of /a/b.
                if (!file.equals(target) && !file.getPath().startsWith(target.getPath() + File.separator)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Creates the parents of entries whose folders the archive does not list.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    // read gives -1 at the end of the current entry, ending the copy for that
                    // entry only.
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            // Closing the ZipInputStream also closes the file stream it wraps.
            zip.close();
        }
    }
}
