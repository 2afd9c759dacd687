/*
 * Sends the login authentication request and turns the server's answer into callbacks on two
 * listeners: operateNotification for upper-layer events and the ConnectionCallback for the login
 * state. getBytes encodes uid, platform type, auth data and login info into an AuthRequest, wraps
 * it in a Body with no target and frames it with PacketWriter under field 1. handleResponse
 * branches on the status code. Success parses the point ID and server time. Each error code first
 * raises a TAuthException, then matches the error text to choose between onLoginFailed and
 * onKicked.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.UserAccess.AuthRequest;
import com.nd.sdp.im.protobuf.rpc.UserAccess.AuthResponse;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.businessException.TAuthException;
import com.nd.sdp.im.transportlayer.enumConst.LoginErrorMsg;
import com.nd.sdp.im.transportlayer.innnerManager.ConnectionState;
import com.nd.sdp.im.transportlayer.callback.ConnectionCallback;
import com.nd.sdp.im.transportlayer.packet.PacketWriter;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

public class AuthPacket extends TransportPacket
{
	public final static String logTag = AuthPacket.class.getSimpleName();
	private ConnectionCallback transportOperator;
	private ConnectionState loginInfoProvider;

	private String userId;
	private String authData;
	private int platformType;
	private String loginInfo;

	/**
	 * 构造方法.
	 * 
	 * @param uid
	 *            用户ID
	 * @param platformType
	 *            平台类型
	 * @param authData
	 *            验证数据
	 * @param loginInfo
	 *            登录信息
	 * @param transportOperator
	 *            登录接口回调类
	 * @param loginInfoProvider
	 *            登录信息提供者
	 */
	public AuthPacket(String uid, int platformType,
			String authData,
			String loginInfo,
			ConnectionCallback transportOperator,
			ConnectionState loginInfoProvider)
	{
		// Auth packets run at HIGH priority, and the constructor rejects empty strings and null
		// listeners, so the later callbacks use transportOperator and loginInfoProvider without
		// null checks.
		super(MessagePriority.HIGH, DEFAULT_OVERTIME_IN_SEC, DEFAULT_MAX_RETRY_TIMES);
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(authData) || TextUtils.isEmpty(loginInfo)
				|| (transportOperator == null) || (loginInfoProvider == null))
		{
			throw new IllegalArgumentException("Params illegal.");
		}
		this.cacheable = false; // 验证包不缓存
		this.userId = uid;
		this.platformType = platformType;
		this.authData = authData;
		this.loginInfo = loginInfo;
		this.transportOperator = transportOperator;
		this.loginInfoProvider = loginInfoProvider;
	}

	@Override
	public byte[] getBytes()
	{
		logGeneratedSeq();
		PacketWriter cmdutil;
		byte[] data = null;

		AuthRequest authData =
				AuthRequest.newBuilder().setUid(this.userId).setPlatformType(this.platformType)
						.setAuthData(this.authData).setLoginInfo(this.loginInfo).build();

		if (authData.toByteString().size() <= 0)
		{
			return data;
		}
		// body消息由两部分构成，1.Body的元数据信息，主要包括服务接受者，服务发送者，是否压缩等
		// 2.具体的负载数据
		RequestMsg reqmsg = RequestMsg.newBuilder().setMethodId(0x3000).setSeq(seq).setData(authData.toByteString()).build();

		// Unlike the other packets here, the Body carries no target URI, and it is framed with
		// PacketWriter instead of MessageUtils.packBody.
		Body body = Body.newBuilder().addMsgs(reqmsg.toByteString()).build();
		byte[] bodyData = body.toByteArray();

		cmdutil = new PacketWriter();

		// set body
		cmdutil.encode(1, bodyData);

		data = cmdutil.getBuffer();
		return data;
	}

	@Override
	public void handleResponse(RpcPacket data)
	{
		if (data != null)
		{
			// The response is recorded before branching, so every status code, including the
			// errors, is recorded.
			this.recordResponse(data);
			int wStatusCode = data.getStatusCode();
			if (wStatusCode == 200)
			{ // 验证成功
				handleAuthResponse(data);
			}
			
			else if (wStatusCode == -32000)
			{ // UC错误
				// Status -32000 is a UC error: the exception text is the server message prefixed
				// with "LOGIN_UC_ERROR:", and handleUcError then picks the login outcome from that
				// same message.
				String strMsg = "LOGIN_UC_ERROR:" + data.getErrMsg();
				notifyAuthException(strMsg);		
				handleUcError(data.getErrMsg());
			}
			
			else if (wStatusCode == -32604)
			{ // 无权限
				// Status -32604 follows the same pattern with the "RPC_NO_PERMISSION:" prefix but
				// resolves the outcome through handleLoginError.
				String strMsg = "RPC_NO_PERMISSION:" + data.getErrMsg();
				notifyAuthException(strMsg);
			
				// An error message matching neither known value ends with onLoginFailed.
				handleLoginError(data.getErrMsg());
			}
			
			else
			{ // 其它的错误
				// Any other non-200 status reports a fixed "Unknown Error" text without the
				// server's message and always ends in onLoginFailed.
				String strMsg = "Unknown Error";
				notifyAuthException(strMsg);
				transportOperator.onLoginFailed();
			}
		}
	}

	@Override
	public void onTimeout()
	{
		// 超时不做处理
	}
	/**
	 * Each non-200 branch calls this before deciding the login outcome, so the upper layer gets
	 * onError first.
	 */
	private void notifyAuthException(String pMsg){
		TAuthException exception = new TAuthException(pMsg);
		operateNotification.onError(exception);	
	}
	/**
	 * 处理登陆验证成功响应.
	 */
	private void handleAuthResponse(RpcPacket data)
	{
		//验证成功，返回服务器信息
		try
		{
			AuthResponse affordAuthRes = AuthResponse.parseFrom(data.getData());
			// 得到Point服务Id
			long pointId = affordAuthRes.getPointId();
			
			// 得到服务器时间
			int serverTime = affordAuthRes.getServerTime();
			// 通知上层验证成功
			operateNotification.onAuthSuccess(pointId, serverTime);
		}
		catch (InvalidProtocolBufferException e)
		{
			e.printStackTrace();
		}
		// Because this call sits after the try block, onLoginSuccess runs even when the
		// AuthResponse cannot be parsed; in that case onAuthSuccess is skipped and only the stack
		// trace is printed.
		transportOperator.onLoginSuccess();								
	}
	/**
	 * 处理UC验证错误响应.
	 */
	private void handleUcError(String pErrMsg)
	{
		// Messages are compared case-insensitively against LoginErrorMsg descriptions. An empty or
		// unmatched message ends in onLoginFailed, while each recognised timestamp or token error
		// ends in onKicked through its helper.
		if (TextUtils.isEmpty(pErrMsg))
		{
			transportOperator.onLoginFailed();
		}
		else if (LoginErrorMsg.UC_AUTH_INVALID_TIMESTAMP.getDesc().equalsIgnoreCase(pErrMsg))
		{
			TransportLogger.logDebug("CoreService", "onLoginUCException:" + pErrMsg);
			// Only notifies the invalid timestamp and calls onKicked. seq is not changed.
			onInvalidTimestamp();
		}
		else if (LoginErrorMsg.UC_AUTH_TOKEN_EXPIRED.getDesc().equalsIgnoreCase(pErrMsg))
		{
			TransportLogger.logDebug("CoreService", "onLoginUCException:" + pErrMsg);
			onTokenExpired();
		}
		else if (LoginErrorMsg.UC_AUTH_INVALID_TOKEN.getDesc().equalsIgnoreCase(pErrMsg))
		{
			TransportLogger.logDebug("CoreService", "onLoginUCException:" + pErrMsg);
			onTokenInvalid();
		}
		else if (LoginErrorMsg.UC_AUTH_UNAVAILABLE_TOKEN.getDesc().equalsIgnoreCase(pErrMsg))
		{
			TransportLogger.logDebug("CoreService", "onLoginUCException:" + pErrMsg);
			onTokenUnavailable();
		}
		else
		{
			TransportLogger.logDebug("CoreService", "onLoginUCException:" + pErrMsg);
			transportOperator.onLoginFailed();
		}
	}

	/**
	 * 处理登录错误
	 */
	private void handleLoginError(String strErrMsg)
	{
		// Empty text fails the login, and each of the two recognised descriptions leads to
		// onKicked after its own notification.
		if (TextUtils.isEmpty(strErrMsg))
		{
			transportOperator.onLoginFailed();
		}
		else if (LoginErrorMsg.AUTHDATA_ERROR.getDesc().equalsIgnoreCase(strErrMsg))
		{
			onAuthDataError();
		}
		else if (LoginErrorMsg.ENCRYPT_UNSUPPORTED.getDesc().equalsIgnoreCase(strErrMsg))
		{
			TransportLogger.logSilently(LoginErrorMsg.ENCRYPT_UNSUPPORTED.getDesc());
			onEncryptUnsupported();
		}
		else
		{
			transportOperator.onLoginFailed();
		}
	}

	/**
	 * 时间戳无效.
	 */
	private void onInvalidTimestamp()
	{
		operateNotification.onInvalidTimestamp();
		transportOperator.onKicked(); 
	}

	/**
	 * token过期
	 */
	private void onTokenExpired()
	{
		operateNotification.onTokenExpired();
		transportOperator.onKicked(); 
	}

	/**
	 * 获取不到有效token
	 */
	private void onTokenUnavailable()
	{
		// An unavailable token is reported to the upper layer through the same onTokenExpired
		// notification as an expired one.
		operateNotification.onTokenExpired();
		transportOperator.onKicked(); 
	}

	/**
	 * token非法，通知上层clear data
	 */
	private void onTokenInvalid()
	{
		// Both this and onAuthDataError report onCredentialsInvalid before onKicked.
		operateNotification.onCredentialsInvalid();
		transportOperator.onKicked(); 
	}

	/**
	 * authdata错误，清掉客户端登录的缓存
	 */
	private void onAuthDataError()
	{
		TransportLogger.logError(logTag, "onLoginAuthExceptionAuthDataError");
		operateNotification.onCredentialsInvalid();
		transportOperator.onKicked(); 
	}

	/**
	 * 不支持的加密方式.
	 */
	private void onEncryptUnsupported()
	{
		TransportLogger.logError(logTag, "onLoginAuthExceptionEncryptUnsupported");
		// This is the only path that uses loginInfoProvider. It turns encryption off before
		// onKicked.
		loginInfoProvider.setEncrypt(false);
		transportOperator.onKicked(); 
	}
	
}
