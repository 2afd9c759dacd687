package com.nd.sdp.im.transportlayer.cache;

import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

import java.util.Map;

/**
 * 缓存发送的包
 */
public interface PacketStore {

    /**
     * 保存packet
     *
     * @param packetContent packet内容
     * @return 保存成功的packet
     */
    CachedPacket savePacket(String packetContent, int packetSeq, int packetType);

    /**
     * 获取所有缓存的包
     *
     * @return 以seq为键的包
     */
    Map<Integer, TransportPacket> loadAllPackets();

    /**
     * 删除packet
     *
     * @param packet 要删除的packet
     */
    void deletePacket(CachedPacket packet);

    /**
     * 更新Packet
     *
     * @param packet 新的Packet
     */
    void updatePacket(CachedPacket packet);

    /**
     * 按seq查找packet
     *
     * @param packetSeq packet的seq
     * @return 不存在时返回true
     */
    boolean isSeqFree(int packetSeq);
}
