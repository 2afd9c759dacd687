/*
 * Plaintext mode: the auth JSON carries the access token, MAC and nonce in the clear, commands are
 * framed without encryption, and every incoming packet is wrapped unchanged.
 */
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.im.transportlayer.packet.PacketWriter;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

/**
 * 不加密的登录请求 
 *
 */
public class NoEncryptAuthProvider extends BaseAuthProvider {
	
	public static String TAG = "NoEncrytAuthProvider";

	@Override
    protected String buildAuthData(String pAccessToken, String pMac, String pNonce) {
		return buildAuthJson(pAccessToken, pMac, pNonce);
	}

	@Override
	public byte[] encodeCommand(int op, byte[] source) {
        PacketWriter cmdutil = new PacketWriter();
        cmdutil.encodeCopy(op, source);

        return cmdutil.getBuffer();
    }

	@Override
	protected String buildLoginInfo(String strDeviceName, String strVersion, String strNetworkType) {
		return buildLoginJson(strDeviceName, strVersion, strNetworkType, 0); // encrypt = 0, 明文模式
	}

	@Override
	public RpcPacket decodePacket(byte op, byte[] bytesRawContent, int nRawContentLength) {
		RpcPacket retpacket = super.wrapPacket(op, bytesRawContent, nRawContentLength);

		return retpacket;
	}

	protected String buildAuthJson(String pAccessToken, String pMac, String pNonce) {
		// Produces {"access_token":"…","mac":"…","nonce":"…"}. Unlike RsaAuthProvider's short-key
		// JSON, it has no session key field.
		String strResult = String.format( "{\"access_token\":\"%s\",\"mac\":\"%s\",\"nonce\":\"%s\"}", pAccessToken, pMac, pNonce);
		return strResult;
	}

}
