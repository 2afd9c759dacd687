package com.nd.sdp.im.transportlayer.pool;

import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

import java.util.List;

/**
 * Packets waiting to be sent. They leave only through clear, since there is no removal of a single
 * packet.
 */
public interface PendingPool {

	/**
	 * 确定栈是否为空
	 * 
	 * @return true, 空
	 */
	boolean isEmpty();


	/**
	 * 
	 * @param msg
	 *            消息
	 * @return 是否包含，true包含
	 */
	boolean containsMessage(SendMessageRecord msg);

	/**
	 * 增加包到栈 出栈使用clear
	 * 
	 * @param packet
	 *            待放入的TransportPacket
	 * @return 放入正常
	 */
	boolean addPacket(TransportPacket packet);

	/**
	 * 清空栈
	 */
	void clear();


	/**
	 * 取出所有的包
	 * 
	 * @return 包数组
	 */
	List<TransportPacket> getAllPackets();
}
