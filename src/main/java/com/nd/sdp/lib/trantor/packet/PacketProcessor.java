package com.nd.sdp.lib.trantor.packet;

import com.nd.sdp.lib.trantor.session.Session;

/**
 *
 * 通信包解析处理器
 *
 */
public interface PacketProcessor {

    /**
     * 解析通信包包头
     * @param bytesHeader 包头字节
     * @param nHeaderLength 包头字节长度
     * @return  返回解析后的总包头对象
     */
    PacketHeader parseHeader(byte[] bytesHeader, int nHeaderLength);

    /**
     * 解析通信包包体
     * @param header PacketHeader 包头信息
     * @param bytesBody 包体字节
     * @return 返回解析后的包体对象
     */
    Packet parsePacket(PacketHeader header, byte[] bytesBody);

    /**
     *
     * @return 返回一个心跳请求包
     */
    OutgoingPacket newHeartbeatRequest();

    /**
     *
     * @param session Session 对象
     * @param packet Packet 对象
     */
    void dispatch(Session session, Packet packet);

    /**
     *
     * @return 返回一个保活包
     */
    OutgoingPacket newKeepAlivePacket();
}
