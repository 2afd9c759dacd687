package com.nd.sdp.lib.trantor.session;

import com.nd.sdp.lib.trantor.packet.OutgoingPacket;

/**
 * OutputWriter takes packets here. It reports written ones through onPacketWritten and failed ones
 * through onWriteFailed.
 */
public interface OutputOperation {

    /**
     * 数据包已写出
     *
     * @param packet 已写出的数据包
     */
    void onPacketWritten(OutgoingPacket packet);

    /**
     * 取出第一个将要发送的消息
     *
     * @return 发送的数据包对象
     * @throws InterruptedException Get对象异常
     */
    OutgoingPacket takePacket() throws InterruptedException;

    /**
     * 数据包写出失败
     *
     * @param packet 写出失败的数据包
     */
    void onWriteFailed(OutgoingPacket packet);
}
