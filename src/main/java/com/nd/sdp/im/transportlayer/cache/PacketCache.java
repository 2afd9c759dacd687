/*
 * Persists outgoing packets so they survive restarts. savePacket stores content together with a
 * sequence number and type code. loadAllPackets rebuilds TransportPacket objects keyed by sequence
 * number. Delete, update and isSeqFree act on the same table through the single DAO session from
 * CacheDatabase.
 */
package com.nd.sdp.im.transportlayer.cache;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.cache.greenGen.CachedPacketDao;
import com.nd.sdp.im.transportlayer.packet2.BurnAfterReadPacket;
import com.nd.sdp.im.transportlayer.packet2.MarkDeliveredPacket;
import com.nd.sdp.im.transportlayer.packet2.MarkReadPacket;
import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PacketCache implements PacketStore {

    private CachedPacketDao dao;

    public PacketCache(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null.");
        }
        dao = CacheDatabase.getInstance(context).getDaoSession().getCachedPacketDao();
    }

    @Override
    public CachedPacket savePacket(String packetContent, int packetSeq, int packetType) {
        // Empty or null content is rejected, so every row stored here has content for
        // convertToPacket to rebuild.
        if (TextUtils.isEmpty(packetContent)) {
            throw new IllegalArgumentException("Param packetContent can not be empty.");
        }
        // The id is passed as null, and the returned object is the same instance that was handed
        // to dao.insert.
        CachedPacket packet = new CachedPacket(null, packetContent, packetSeq, packetType);
        dao.insert(packet);
        return packet;
    }

    @Override
    public Map<Integer, TransportPacket> loadAllPackets() {
        Map<Integer, TransportPacket> results = new HashMap<>();

        List<CachedPacket> cachedPackets = dao.queryBuilder().build().list();
        for (CachedPacket cachedPacket : cachedPackets) {
            TransportPacket packet = convertToPacket(cachedPacket);
            // If two rows share a sequence number, the row listed later overwrites the earlier one
            // in the map.
            results.put(cachedPacket.getPacketSeq(), packet);
        }
        return results;
    }

    /**
     * 将CachedPacket转成TransportPacket
     *
     * @param cachedPacket 要转换的包
     * @return TransportPacket
     */
    private TransportPacket convertToPacket(CachedPacket cachedPacket) {
        TransportPacket result = null;

        // Only type codes 0, 1 and 2 are known. Any other code leaves result null and throws
        // below, which aborts the whole loadAllPackets call.
        switch (cachedPacket.getPacketType()) {
            case 0:
                result = new MarkDeliveredPacket(cachedPacket);
                break;
            case 1:
                result = new MarkReadPacket(cachedPacket);
                break;
            case 2:
                result = new BurnAfterReadPacket(cachedPacket);
                break;
        }
        if (result == null) {
            throw new IllegalArgumentException("Convert cached packet to SDPBaseSendPacket exception.");
        }
        return result;
    }

    @Override
    public void deletePacket(CachedPacket packet) {
        // A null packet is reported as IllegalStateException, not IllegalArgumentException as in
        // savePacket.
        if (packet == null) {
            throw new IllegalStateException("Packet to delete can not be null.");
        }
        dao.delete(packet);
    }

    @Override
    public void updatePacket(CachedPacket packet) {
        if (packet == null) {
            throw new IllegalStateException("Packet to update can not be null.");
        }
        dao.update(packet);
    }

    @Override
    public boolean isSeqFree(int seq) {
        // The query matches on sequence number only, so a seq used by any packet type counts as
        // taken.
        CachedPacket packet = dao.queryBuilder().where(CachedPacketDao.Properties.packetSeq.eq(seq)).build().unique();
        return packet == null;
    }
}
