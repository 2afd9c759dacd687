/*
 * Wraps AES encryption at two levels: byte-array encrypt and decrypt, which throw on failure, and
 * String helpers that add Base64 (no line wrapping) and turn any exception into an empty string.
 * Every call builds its own key spec and Cipher from the key string, which is padded to 32
 * characters. No state is shared between calls. encryptString and decryptString undo each other
 * only when both are given the same key string.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	 // Pads the key with NUL characters up to 32 characters
	 private static SecretKeySpec buildAesKey(String key) {
	        StringBuffer dataBuilder = new StringBuffer();
	        dataBuilder.append(key);
	        // Keys of 32 or more characters are used as given, and shorter ones are filled to 32:
	        // a 20-character key gets 12 NULs. The loop bound reads the unchanged key, not the
	        // growing buffer, so the count stays fixed at 32 minus the original length.
	        if (key.length() < 32) {
	            for (int i = 0; i < 32 - key.length(); i++) {
	                dataBuilder.append('\0');
	            }
	        }
	        // Cipher.init accepts only 16, 24 or 32 key bytes. A key longer than 32 characters, or
	        // one whose characters take more than one byte in the default charset, makes init
	        // throw InvalidKeyException.
	        byte[] keyData = dataBuilder.toString().getBytes();
	        SecretKeySpec aesKey = new SecretKeySpec(keyData, "AES");
	        return aesKey;
	    }

	    /**
	     * PKCS5 padding always adds at least one byte, so the output is the next multiple of 16
	     * above the input length: 5 bytes give 16, and 16 bytes give 32.
	     */
	    public static byte[] encrypt(byte[] content, String key)
	            throws BadPaddingException, IllegalBlockSizeException,
	            NoSuchPaddingException, NoSuchAlgorithmException,
	            InvalidKeyException {
	        SecretKeySpec aesKey = buildAesKey(key);
	        // Instantiate the Cipher
	        Cipher cipherEnc = Cipher.getInstance("AES/ECB/PKCS5Padding");
	        // Initialize the Cipher
	        cipherEnc.init(Cipher.ENCRYPT_MODE, aesKey);
	        // Encrypt
	        byte[] result = cipherEnc.doFinal(content);
	        return result;
	    }
	    
	    /**
	     * Only content[position, position + length) is decrypted. That slice must be a multiple of
	     * 16 bytes and end in valid padding, or doFinal throws IllegalBlockSizeException or
	     * BadPaddingException.
	     */
	    public static byte[] decrypt(byte[] content, int position, int length , String key)
	            throws BadPaddingException, IllegalBlockSizeException,
	            NoSuchPaddingException, NoSuchAlgorithmException,
	            InvalidKeyException {
	        SecretKeySpec key2 = buildAesKey(key);
	        // Instantiate the Cipher
	        Cipher cipherDec = Cipher.getInstance("AES/ECB/PKCS5Padding");
	        // Initialize the Cipher
	        cipherDec.init(Cipher.DECRYPT_MODE, key2);
	        // Decrypt
	        byte[] result = cipherDec.doFinal(content, position, length);
	        return result;
	    }
	    
	    /**
	     * Encrypts the content and encodes it as Base64; the content is returned unchanged when the key is empty.
	     */
	    public static String encryptString(String content, String key) {
	        // Starting from the input means non-empty content with an empty key falls through both
	        // branches and comes back as plaintext.
	        String result = content;
	        if (TextUtils.isEmpty(content)) {
	        	result = "";
	        } else if (!TextUtils.isEmpty(key)) {
	            try {
	                byte[] encryUtf8 = encrypt(content.getBytes(), key);
	                result = Base64.encodeToString(encryUtf8, Base64.NO_WRAP);
	            } catch (Exception e) {
	                e.printStackTrace();
	                result = "";
	            }
	        }
	        return result;
	    }
	    
	    /**
	     * Decodes the Base64 content and decrypts it; the content is returned unchanged when the key is empty.
	     */
	    public static String decryptString(String content, String key) {
	        String result = content;
	        if (TextUtils.isEmpty(content)) {
	        	result = "";
	        } else if (!TextUtils.isEmpty(key)) {
	            try {
	                byte[] unbasedata = Base64.decode(content, Base64.NO_WRAP);
	                // The decoded bytes become a String with the default charset, matching the
	                // getBytes() used in encryptString. A malformed Base64 string throws
	                // IllegalArgumentException, which the catch turns into "".
	                result=  new String(decrypt(unbasedata, 0, unbasedata.length, key));
	            } catch (Exception e) {
	                e.printStackTrace();
	                result = "";
	            }
	        }
	        return result;
	    }
}
