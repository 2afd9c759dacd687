/*
 * Encrypts bytes with an RSA public key built from decimal modulus and exponent strings, using
 * PKCS#1 padding. initPublicKey must run before the first encrypt, because that call lazily
 * creates the Cipher and binds it to the key. The same Cipher is reused afterwards.
 */
package com.nd.sdp.im.transportlayer.Utils;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
	
	private Key key;
	private Cipher cipher;
	private int blockSize;
	
	public void initPublicKey(String modules, String publicExp)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException {
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		BigInteger bigModules = new BigInteger(modules);
		// blockSize is the modulus length in bytes: a 1024-bit modulus gives 128.
		blockSize = bigModules.bitLength() >> 3 ;
		BigInteger bigExp = new BigInteger(publicExp);
		 KeySpec keySpec = new RSAPublicKeySpec(bigModules,bigExp);
		key = keyFactory.generatePublic(keySpec);
	}
	
	public byte[] encrypt(byte [] indata) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException{
		ensureCipher();
		return cipher.doFinal(indata);
	}
	
	private void ensureCipher() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException{
		// Once created, the cipher keeps the key it was initialised with, so a later initPublicKey
		// call doesn't change what encrypt uses.
		if(null == cipher){
			cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, key);
		}
	}
}
