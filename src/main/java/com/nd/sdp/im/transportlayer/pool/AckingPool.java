package com.nd.sdp.im.transportlayer.pool;

import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

import java.util.List;

/**
 * 待ACK的包
 * 
 */
public interface AckingPool {

	/**
	 * 查询栈是否为空
	 */
	boolean isEmpty();

	/**
	 * 待ACK拍压栈
	 * 
	 * @param packet
	 *            包
	 */
	boolean addPacket(TransportPacket packet);

	/**
	 * 待ACK拍出栈
	 * 
	 * @param seq
	 *            包only id
	 */
	TransportPacket removePacket(int seq);

	/**
	 * 获取栈中特定的包
	 * 
	 * @param seq
	 *            包only id
	 */
	TransportPacket getPacket(int seq);

	/**
	 * 
	 * @param msg
	 *            消息
	 * @return 栈内包含该消息，则返回true;没有则false
	 */
	boolean containsMessage(SendMessageRecord msg);

	/**
	 * 清空栈
	 */
	void clear();

	/**
	 * 栈中取出所有的包
	 */
	List<TransportPacket> getAllPackets();

}
