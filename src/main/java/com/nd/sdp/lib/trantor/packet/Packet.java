package com.nd.sdp.lib.trantor.packet;

/**
 * PacketDispatcher sends packets with either flag set to the heartbeat manager.
 */
public interface Packet {
    /**
     * 判断是否是请求包
     *
     * @return true, 如果是数据请求包；false，如果不是
     */
    boolean isRequest();

    /**
     * 判断是否是响应包
     *
     * @return true, 如果是数据回应包；false，如果不是
     */
    boolean isResponse();
}
