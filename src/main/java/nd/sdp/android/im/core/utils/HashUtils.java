package nd.sdp.android.im.core.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hex SHA-1 of a string (used to anonymise the device id). */
public class HashUtils {
    public static String hash(String text) throws NoSuchAlgorithmException {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
