/*
 * Computes MD5 digests of strings and of whole files and renders them as lowercase hex, 32
 * characters for the 16-byte digest. Each call gets its own MessageDigest, so no digest state is
 * shared between calls.
 */
package com.nd.android.sdp.dm.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hex MD5 of files and strings. */
public class MD5Utils {
    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] d) {
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            // Masking gives 0..255, so byte -1 prints "ff" and byte 10 prints "0a", never with a
            // sign or as a single digit.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String md5(String text) {
        // A null text becomes the four letters "null" through String.valueOf and is hashed like
        // any other string.
        return hex(digest().digest(String.valueOf(text).getBytes(Charset.forName("UTF-8"))));
    }

    /** null when the file can't be read. */
    public static String getFileMd5(String path) {
        MessageDigest md = digest();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (IOException e) {
            // A missing or unreadable file, or a failed read, ends up here as null.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
