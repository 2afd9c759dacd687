package com.nd.sdp.lib.trantor.packet;

/**
 * Receives one packet as its header and body bytes, and may throw.
 */
public interface PacketHandler {
    /**
     * 处理数据包
     *
     * @param header    通信数据包的包头
     * @param bytesBody 通信数据包的包体
     */
    void handle(PacketHeader header, byte[] bytesBody) throws Exception;
}
