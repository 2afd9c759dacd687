/*
 * Computes MD5 digests as lower-case hex, either of a string's UTF-8 bytes or of a file read in 8
 * KB chunks, so a large file is never loaded whole.
 */
package nd.sdp.android.im.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 as lower-case hex, of a text (UTF-8) or of a file's bytes. */
public final class Md5Utils {
    private Md5Utils() {
    }

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xFF turns the signed byte into 0..255, so each byte prints as exactly
            // two hex digits; e.g. -1 becomes "ff".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    public static String getMd5(String text) throws NoSuchAlgorithmException {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    public static String getMd5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                md.update(b, 0, n);
            }
        } finally {
            // Closing in finally releases the file even when reading throws.
            in.close();
        }
        return hex(md.digest());
    }
}
