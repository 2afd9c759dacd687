/*
 * Keeps packets in a concurrent map keyed by sequence number. Add and remove synchronize on the
 * pool, while get and clear use the map directly.
 */
package com.nd.sdp.im.transportlayer.pool;

import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapPacketPool implements PacketPool {

	private Map<Integer, TransportPacket> packetMap = new ConcurrentHashMap<>();


	@Override
	public synchronized boolean addPacket(TransportPacket packet) {
		if (packet == null)
			return false;
		// A second packet with a sequence number already in use is rejected with false, and its
		// send time is left unset.
		if (packetMap.containsKey(packet.getSeq()))
			return false;
		packet.setSendTime(System.currentTimeMillis());
		packetMap.put(packet.getSeq(), packet);
		return true;
	}

	@Override
	public TransportPacket getPacket(int seq) {
		return packetMap.get(seq);
	}

	@Override
	public synchronized boolean removePacket(TransportPacket packet) {
		if (packet == null)
			return false;
		if (packetMap.containsKey(packet.getSeq())) {
			// Removal goes by the given packet's seq, so any packet sharing that seq removes the
			// stored one.
			packetMap.remove(packet.getSeq());
			return true;
		}
		return false;
	}

	@Override
	public void clear() {
		packetMap.clear();
	}

}
