/*
 * Base for the encrypted modes. The auth JSON, which includes the subclass's sessionKey, is
 * encrypted with the server's RSA public key and Base64-encoded. Incoming packets are decrypted by
 * the subclass, except for operation codes 3 and 4, which are wrapped as they arrive. The public
 * key comes from the transport configuration when it is set, otherwise from built-in defaults.
 */
package com.nd.sdp.im.transportlayer.auth;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.RsaEncryptor;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

/**
 * 完整的加密认证数据
 */
public abstract class RsaAuthProvider extends BaseAuthProvider
{
	/**
	 * Starts empty. Subclasses must fill it before encryptAuthData so that the "k" field carries
	 * the key that decryptContent later uses.
	 */
	protected String sessionKey = "";

	/**
	 *  "{\"t\": \"\", \"m\":\"\", \"n\":\"\", \"k\":\"\"}"
	 */
	protected String encryptAuthData(String pAccessToken, String pMac, String pNonce)
	{
		String strResult = null;
		String strAuthData = buildAuthJson(pAccessToken, pMac, pNonce);
		if(!TextUtils.isEmpty(strAuthData))
		{
			TransportLogger.logSilently("auth_data Len:" + strAuthData.length());

			// getBytes() encodes with the platform default charset.
			byte[] bytesAuthData = strAuthData.getBytes();
			try
			{
				RsaEncryptor rsaEncryptor = new RsaEncryptor();
				// Both key parts are read inside the try. A setting with fewer than two
				// comma-separated parts therefore throws here, is caught, and leaves the result
				// null.
				rsaEncryptor.initPublicKey(serverKey(0, "17747319073748278038228452776156764363734405802427283158450573490381164392095072292686441658505339313274212766977200892727857365665431073858677128780520887340157521766800307347604204862343147718633963499564113692000983117269707756741013615930374523821030668638064506847852678872936092649693541802378463178463052716465047199897105475057867238387940961731176146598737910052566900096724769300346538332505574682849325446845118174060845370494824015611086931689854501147583335190409273182966551407619159787993573565877634241223168401989802519086250157381596132275507046112561488202772850560228387667341323845773954734054483"), serverKey(1, "65537"));
				// NO_WRAP keeps the Base64 output on one line with no trailing newline.
				strResult = Base64.encodeToString( rsaEncryptor.encrypt(bytesAuthData), Base64.NO_WRAP);	
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return strResult;
	}

	/** Part of the IM server's public key the login is encrypted with: the "im_public_key" setting, else the default. */
	private static String serverKey(int part, String defaultValue) {
		String setting = TransportLayerFactory.getInstance().getTransportConfigManager().getServerPublicKey();
		// For example, the setting "a, b" yields "a" for part 0 and "b" for part 1 after trimming.
		// An empty or null setting falls back to the default for each part.
		return TextUtils.isEmpty(setting) ? defaultValue : setting.split(",")[part].trim();
	}

	protected String buildAuthJson(String pAccessToken, String pMac, String pNonce) {
		return String.format( "{\"t\":\"%s\",\"m\":\"%s\",\"n\":\"%s\",\"k\":\"%s\"}", pAccessToken, pMac, pNonce, sessionKey );
	}

	@Override
	public RpcPacket decodePacket(byte op, byte[] bytesRawContent, int nRawContentLength) {
		RpcPacket msgdata = null;

		// op为3、4的包不需要解密
		if(  op == 4
		  || op == 3) {
			msgdata = wrapPacket(op, bytesRawContent, nRawContentLength);
		}else {
			// Every other op goes to the subclass, which may return null when decryption fails.
			msgdata = decryptContent(op,bytesRawContent,nRawContentLength);
		}

		return msgdata;
	}

	abstract protected RpcPacket decryptContent(byte op, byte[] bytesRawContent, int nRawContentLength);
}
