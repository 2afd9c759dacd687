package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.im.transportlayer.innnerManager.ConnectionState;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.lib.trantor.packet.OutgoingPacket;

/**
 * 验证的方法类
 * <pre>
 * 根据登录的结果选择不同的验证方式，由该类的实现类来创建验证包。
 * </pre>
 */
public interface AuthProvider
{
	/**
	 * 认证包
	 *
	 * @param pUid 用户的userId
	 */
	OutgoingPacket createAuthPacket(String pUid, ConnectionState pProvider);

	/**
	 * 获取编码后的包数据
	 *
	 * @param cmdId 操作的类型
	 * @param source 实体类的内容
	 * @return 编码后的数据
	 */
    byte[] encodeCommand(int cmdId, byte[] source);

	/**
	 * 解码服务器数据
	 * @param op：操作类型
	 * @param bytesRawContent：服务器返回数据（未解码）
	 * @param nRawContentLength：数据长度
	 * @return 返回封装好的RpcPacket，解密失败时返回null
	 */
    RpcPacket decodePacket(byte op, byte[] bytesRawContent,
				 int nRawContentLength);
}
