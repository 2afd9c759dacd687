/*
 * Holds sent packets that await acknowledgement in a Vector, where they are looked up and removed
 * by sequence number. Mutating and lookup methods synchronize on the pool, while isEmpty relies on
 * the Vector's own locking. getAllPackets returns a shallow copy, so callers can iterate it while
 * the pool changes.
 */
package com.nd.sdp.im.transportlayer.pool;

import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.packet2.MessagePacket;
import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

import java.util.List;
import java.util.Vector;

public class AckingPacketPool implements AckingPool {

	private Vector<TransportPacket> packets = new Vector<>();

	@Override
	public boolean isEmpty() {
		return packets.isEmpty();
	}

	@Override
	public synchronized boolean addPacket(TransportPacket packet) {
		if (packet == null)
			return false;
		// The send time is refreshed before the duplicate check. Re-adding a packet already held
		// (by equals) therefore restamps it and still returns true.
		packet.setSendTime(System.currentTimeMillis());
		if (packets.contains(packet))
			return true;
		TransportLogger.logWarning("SDPAckingPacketPool", "Add Packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getSeq());
		return packets.add(packet);
	}

	@Override
	public synchronized TransportPacket removePacket(int seq) {
		// Sequence numbers of zero or below never match anything.
		if (seq <= 0 || packets.isEmpty())
			return null;
		for (TransportPacket packet : packets) {
			if (packet.getSeq() == seq) {
				TransportLogger.logWarning("SDPAckingPacketPool", "Remove Packet:" + packet.getClass().getSimpleName() + " Seq:" + seq);
				// Removing inside the for-each works only because the method returns at once,
				// before the iterator advances again.
				packets.remove(packet);
				return packet;
			}
		}
		return null;
	}

	@Override
	public synchronized TransportPacket getPacket(int seq) {
		if (seq <= 0 || packets.isEmpty())
			return null;
		for (TransportPacket packet : packets) {
			if (packet.getSeq() == seq) {
				return packet;
			}
		}
		return null;
	}

	@Override
	public synchronized void clear() {
		packets.clear();

	}

	@Override
	public synchronized List<TransportPacket> getAllPackets() {
		return (List<TransportPacket>) packets.clone();
	}

	@Override
	public synchronized boolean containsMessage(SendMessageRecord msg) {
		if(msg != null) {
			for(TransportPacket packet : packets) {
				if(packet instanceof MessagePacket) {
					SendMessageRecord packetMessage = ((MessagePacket) packet).getMessage();
					// Only MessagePacket entries are compared, by local message ID ignoring case.
					if(packetMessage.getLocalMsgID().equalsIgnoreCase(msg.getLocalMsgID())) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
