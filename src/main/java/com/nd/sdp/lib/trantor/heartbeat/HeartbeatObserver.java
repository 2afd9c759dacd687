package com.nd.sdp.lib.trantor.heartbeat;

import com.nd.sdp.lib.trantor.packet.Packet;

/**
 *	当需要的进行心跳操作时，实现HeartbeatObserver的类会被触发。
 *	该Observer会在心跳管理器HeartbeatManager中被调用。
 */

public interface HeartbeatObserver {

    /**
     * 长时间无收发包的时候调用
     */
    void onIdleTimeout();

    /**
     * 收到ACK后调用
     */
    void onHeartbeatAck();

    /**
     * 收到服务器的心跳请求包时调用
     *
     * @param req 心跳包消息。
     */
    void onHeartbeatRequest(Packet req);
}
