/*
 * Queues unsent packets in insertion order in a Vector and rejects any packet whose sequence
 * number is already present. No send time is stamped here. There is no per-packet removal, so the
 * pool is emptied only by clear, and getAllPackets hands out a shallow copy.
 */
package com.nd.sdp.im.transportlayer.pool;

import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.packet2.MessagePacket;
import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

import java.util.List;
import java.util.Vector;

public class PendingPacketPool implements PendingPool {

    /** 未发的包 */
    private Vector<TransportPacket> packets = new Vector<>();

    @Override
    public boolean isEmpty() {
        return packets.isEmpty();
    }


    @Override
    public synchronized boolean addPacket(TransportPacket packet) {
        // Duplicates are judged by seq rather than equals and return false; for example, a new
        // packet with seq 7 is refused if any queued packet has seq 7.
        if (packet == null || containsSeq(packet)) {
            return false;
        }
        TransportLogger.logWarning("SDPPendingPacketPool", "Push Packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getSeq() + " size:" + packets.size());
        return packets.add(packet);
    }

    /**
     * Runs inside the synchronized addPacket, so the scan holds the pool's lock.
     */
    private boolean containsSeq(TransportPacket packet) {
        for (TransportPacket packetExist : packets) {
            if(packet.getSeq() == packetExist.getSeq()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized List<TransportPacket> getAllPackets() {
        return (List<TransportPacket>) packets.clone();
    }

    @Override
    public synchronized void clear() {
        packets.clear();
    }

    @Override
    public synchronized boolean containsMessage(SendMessageRecord msg) {
        if(msg != null) {
            for(TransportPacket packet : packets) {
                if(packet instanceof MessagePacket) {
                    SendMessageRecord packetMessage = ((MessagePacket) packet).getMessage();
                    // Only MessagePacket entries count, matched by local message ID ignoring case.
                    if(packetMessage.getLocalMsgID().equalsIgnoreCase(msg.getLocalMsgID())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
