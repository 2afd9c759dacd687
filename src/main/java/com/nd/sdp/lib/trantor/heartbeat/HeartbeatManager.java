package com.nd.sdp.lib.trantor.heartbeat;

import com.nd.sdp.lib.trantor.packet.OutgoingPacket;
import com.nd.sdp.lib.trantor.packet.Packet;

/**
 * 包含心跳管理相关的抽象接口。
 */
public interface HeartbeatManager {

    /**
     * 当收到服务器心跳的响应时，调用该方法。
     */
    void onHeartbeatAck(Object heartbeat);
    
    /**
     * 当收到服务器的心跳请求包时，调用该方法。
     */
    void onHeartbeatRequest(Packet heartbeat);
    
    /**
     * 定时器，每秒调用一次。
     */
    void tick();
    
    /**
     * 记录一个已放入发送队列、等待确认的心跳包。
     * @param heartbeat 心跳包实例。
     */
    void addPendingHeartbeat(OutgoingPacket heartbeat);
    
    /**
     * 更新最后一次收到数据时间！
     */
    void updateRecvTime();

}
