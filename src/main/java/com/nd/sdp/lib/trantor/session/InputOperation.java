package com.nd.sdp.lib.trantor.session;

import com.nd.sdp.lib.trantor.packet.PacketHeader;

/**
 *
 * 输入监听回调
 *
 */
public interface InputOperation {
    /**
     * 输入的Socket 已经关闭
     */
    void onStreamClosed();
    /**
     * 接收到了来自服务器的数据，进行类似于流量计费的统计
     *
     * @param bytes  接收到的数据内容
     * @param nLength 获取数据的长度
     */
    void onData(byte[] bytes, int nLength);

    /**
     *  处理通信报文
     * @param header PacketHeader 对象
     * @param bodyBytes 包体字节
     */
    void onPacket(PacketHeader header, byte[] bodyBytes);
}
