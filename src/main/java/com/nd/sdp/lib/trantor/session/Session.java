package com.nd.sdp.lib.trantor.session;

import com.nd.sdp.lib.trantor.packet.OutgoingPacket;
import com.nd.sdp.lib.trantor.packet.PacketProcessor;

import java.net.InetSocketAddress;

/**
 * RollRetrySessionConnector calls connect once per candidate address. It treats both a false
 * result and an exception as a failed attempt and moves to the next candidate.
 */
public interface Session {
    /**
     * 通信连接
     * @param address InetSocketAddress 服务端地址
     * @return true， 如果连接成功；否者，false
     * @throws Exception 异常信息
     */
    boolean connect(InetSocketAddress address) throws Exception;

    /**
     * 获取心跳配置
     * @return
     */
    HeartBeatConfig getHeartBeatConfig();
    /**
     * Send Packet 到服务端
     *
     * @param packet 包对象
     * @return true，如果包发送成功；否者，false
     */
    boolean sendPacket(OutgoingPacket packet);

    /**
     *
     * @return 获取Session 的 ID
     */
    long getSessionId();

    /**
     * 发送包
     * @param packet OutgoingPacket 对象
     * @return true， 如果发送成功；否者，false
     */
    boolean offerPacket(OutgoingPacket packet);

    /**
     * 检查连接，未断开时关闭连接并通知上层
     *
     * @return true
     */
    boolean checkConnection();

    /**
     *
     * @return 返回Session 的 packetProcessor
     */
    PacketProcessor getPacketProcessor();

    /**
     *
     * @return 获取Session 的 ID 信息
     */
    String getSessionInfo();

    void close();
}
