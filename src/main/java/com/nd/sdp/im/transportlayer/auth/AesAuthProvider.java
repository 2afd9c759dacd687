/*
 * Handles symmetric-mode login and traffic. Each auth build draws a new session key and sends it
 * inside the RSA-encrypted auth data inherited from RsaAuthProvider. That same key then
 * AES-encrypts outgoing commands and decrypts incoming packets. Because the key lives in the
 * shared sessionKey field, encodeCommand and decryptContent only match the server after
 * buildAuthData has run.
 */
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.im.transportlayer.Utils.AesCipher;
import com.nd.sdp.im.transportlayer.packet.PacketWriter;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.lib.trantor.util.TrantorLog;

import java.util.UUID;

/**
 * 生成AES加密的登录请求
 */
public class AesAuthProvider extends RsaAuthProvider
{
    public static String TAG = "AesAuthProvider";

    @Override
    protected String buildAuthData(String pAccessToken, String pMac, String pNonce) {
        // UUID.toString() gives 36 characters in 8-4-4-4-12 form, so the first 32 keep 28 hex
        // digits and four hyphens. The key must be set before encryptAuthData, which writes it
        // into the "k" field.
        sessionKey = UUID.randomUUID().toString().substring( 0,32);
        return encryptAuthData(pAccessToken, pMac, pNonce);
    }

	@Override
	public byte[] encodeCommand(int op, byte[] source) {
		byte[] bytesEncryptBody = null;
		try {
			// On any cipher failure the command is dropped and null is returned, so nothing is
			// framed.
			bytesEncryptBody = AesCipher.encrypt(source, sessionKey);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

        PacketWriter cmdutil = new PacketWriter();
        cmdutil.encodeCopy(op, bytesEncryptBody);

        return cmdutil.getBuffer();
	}

	@Override
	protected String buildLoginInfo(String strDeviceName, String strVersion, String strNetworkType) {
		// 根据登录信息生成JSON字符串
		return buildLoginJson(strDeviceName, strVersion, strNetworkType, 2); // encrypt = 2, 对称模式
	}

	@Override
	protected RpcPacket decryptContent( byte op, byte[] bytesRawContent, int nRawContentLength) {
        long startTime = System.currentTimeMillis();
		byte[] bytesDecryptContent = null;
		try {
			bytesDecryptContent = AesCipher.decrypt(bytesRawContent, 0,
					nRawContentLength, sessionKey);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// 解密成功，封装到RpcPacket
		RpcPacket packet = new RpcPacket();
		packet.setOperation(op);
		// The length is taken from the decrypted array, not from nRawContentLength, because
		// decryption can change the size.
		packet.setContentLength(bytesDecryptContent.length);
		packet.setBody(bytesDecryptContent);

        TrantorLog.logInfoTagged(TAG, "Decrypt Cost:" + (System.currentTimeMillis() - startTime));
		return packet;
	}
}
