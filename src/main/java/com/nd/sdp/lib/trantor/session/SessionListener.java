package com.nd.sdp.lib.trantor.session;

import com.nd.sdp.lib.trantor.packet.OutgoingPacket;

/**
 *
 * Session 连接监听器
 *
 */
public interface SessionListener {

    /**
     * 心跳超时
     *
     * @param session 长连接Session
     */
    void onHeartbeatTimeout(Session session);

    /**
     * 发送无回应包时通知统计是否发生数据包
     *
     * @param session Session对象
     * @param packet  发送的数据包对象
     */
    void onPacketSent(Session session, OutgoingPacket packet);

    /**
     * 收到服务器的心跳请求包时调用
     *
     * @param session Session对象
     */
    void onHeartbeatRequest(Session session);

    /**
     * 通信连接已经断开连接
     *
     * @param session Session对象
     * @param packet  OutgoingPacket对象
     */
    void onPacketFailed(Session session,OutgoingPacket packet);

    /**
     * 收到心跳ACK后调用
     *
     * @param session Session对象
     */
    void onHeartbeatAck(Session session);

    /**
     * 长连接已关闭
     *
     * @param sessionId 已关闭的Session的ID
     */
    void onSessionClosed(long sessionId);
}
