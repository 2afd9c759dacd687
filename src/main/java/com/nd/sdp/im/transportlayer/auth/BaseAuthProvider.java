/*
 * Builds the login packet shared by all auth modes. createAuthPacket refreshes the connection's
 * MAC signature, asks the subclass for a login-info JSON and an auth-data string, and wraps both
 * in an AuthPacket with platform value 3. Subclasses choose the encrypt value written into the
 * login JSON and how the token, MAC and nonce are packaged. wrapPacket gives them a pass-through
 * RpcPacket for content that needs no decoding.
 */
package com.nd.sdp.im.transportlayer.auth;

import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.callback.ConnectionCallback;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.im.transportlayer.innnerManager.ConnectionState;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet2.AuthPacket;
import com.nd.sdp.lib.trantor.packet.OutgoingPacket;

public abstract class BaseAuthProvider implements AuthProvider
{	  
	/**
	 * 构成登录信息
	 * @return 登录信息的JSON字符串
	 */
	protected abstract String buildLoginInfo(String pDeviceName, String pVersion, String pNetworkType);
	protected abstract String buildAuthData(String pAccessToken, String pMac, String pNonce);

	@Override
	public OutgoingPacket createAuthPacket(String pUid, ConnectionState pProvider) {
		// An empty uid or a missing connection state is a caller error and throws. An unauthorized
		// state only yields null.
		if(TextUtils.isEmpty(pUid) || pProvider == null)
		{
			throw new IllegalArgumentException("");
		}
		
		OutgoingPacket result = null;
		// When the state is not authorized, the method returns null without refreshing the
		// signature or building anything.
		if(pProvider.isAuthorized())
		{
			// refreshMacSign() runs before the getters below are read, so those getters see the new
			// nonce and signature.
			pProvider.refreshMacSign();

	    	String loginInfo = buildLoginInfo(pProvider.getDeviceName(),
										  pProvider.getAppVersion(),
										  pProvider.getNetworkType() );

	    	String authData = buildAuthData(pProvider.getAccessToken(),
										pProvider.getMacSign(),
										pProvider.getAuthNonce() );

	    	// If either string is empty or null, for example because the RSA step failed and
	    	// returned null, no packet is built and the result stays null.
	    	if(!TextUtils.isEmpty(loginInfo) && !TextUtils.isEmpty(authData) )
	    	{
                result = buildAuthPacket("" + pUid, 3, authData, loginInfo,
                        getConnectionOperator(), pProvider);
	    	}
		}

    	return result;
	}

	/**
	 * 生成登录请求包
	 */
	protected OutgoingPacket buildAuthPacket(String pUid, int pPlatformValue,
                                             String pAuthData, String pLoginInfo,
                                             ConnectionCallback pOperator, ConnectionState pProvider)
	{
		return new AuthPacket(pUid, pPlatformValue, pAuthData, pLoginInfo, pOperator, pProvider);
	}

	/**
	 * 根据登录参数生成JSON数据
	 * @param strVersion 版本号
	 * @param strNetworkType 网络类型
	 * @param nEncryptValue 加密方式
	 */
	protected String buildLoginJson(String strDeviceName, String strVersion,
                                    String strNetworkType, int nEncryptValue)
	{
		// Missing fields fall back to defaults, so the JSON always has all three keys. For
		// example, an empty device name and version give "device_name":"android" and
		// "version":"1.0".
		if(TextUtils.isEmpty(strDeviceName)) {
			strDeviceName = "android";
		}
		
		if(TextUtils.isEmpty(strVersion)) {
			strVersion = "1.0";
		}
		
		if(TextUtils.isEmpty(strNetworkType)){
			strNetworkType = IMNetwokType.WIFI.getDesc();
		}
		
		String strRet;
		// Plain mode (0) leaves out the encrypt field entirely. Any other value is written as a
		// quoted string, so 2 ends the JSON with ,"encrypt":"2"}.
		if(nEncryptValue == 0) {
			strRet = String.format("{\"device_name\":\"%s\",\"network_type\":\"%s\"," +
                    "\"version\":\"%s\"}", strDeviceName, strNetworkType, strVersion);
		}else {
			strRet = String.format( "{\"device_name\":\"%s\",\"network_type\":\"%s\"," +
                    "\"version\":\"%s\",\"encrypt\":\"%s\"}", strDeviceName, strNetworkType,
                    strVersion, nEncryptValue);
		}
		return strRet;
	}

	protected RpcPacket wrapPacket(byte op, byte[] bytesRawContent, int nRawContentLength) {
		// 封装到RpcPacket
		RpcPacket msgdata = new RpcPacket();
		msgdata.setOperation(op);
		// The caller's length is used as given, and the body array is not trimmed to it.
		msgdata.setContentLength(nRawContentLength);
		msgdata.setBody(bytesRawContent);
		return msgdata;
	}

	/**
	 * 获取连接操作类
	 */
	protected ConnectionCallback getConnectionOperator() {
		return TransportLayerInnerFactory.INSTANCE.getConnectionOperator();
	}
}
