package com.nd.sdp.lib.trantor.session;

import com.nd.sdp.lib.trantor.packet.OutgoingPacket;

/**
 * OutputWriter takes packets here. It re-adds written ones through addPacket and gives failed ones
 * back through returnPacket.
 */
public interface OutputOperation {

    /**
     * 添加一条消息到当前会话中
     *
     * @param packet 需要发送的数据包
     */
    void addPacket(OutgoingPacket packet);

    /**
     * 取出第一个将要发送的消息
     *
     * @return 发送的数据包对象
     * @throws InterruptedException Get对象异常
     */
    OutgoingPacket takePacket() throws InterruptedException;

    /**
     * 返回一个数据包到数据集合中
     *
     * @param packet 需要返回到数据集合中的对象
     */
    void returnPacket(OutgoingPacket packet);
}
