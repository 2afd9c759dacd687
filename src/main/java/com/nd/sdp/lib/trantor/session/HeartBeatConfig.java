package com.nd.sdp.lib.trantor.session;

import com.nd.sdp.lib.trantor.enumConst.HeartBeatType;

/**
 * Names ending in Ms are milliseconds. getReceiveBufferSize is in bytes, as the defaults in
 * DefaultHeartBeatConfig show.
 */
public interface HeartBeatConfig {
    /**
     * 发送消息的最大缓冲区
     *
     * @return int
     */
    int getSendBufferSize();

    /**
     * 按字节计算的接收缓冲区大小
     *
     * @return int
     */
    int getReceiveBufferSize();

    /**
     * 设定连接通信的过期时间
     *
     * @return int
     */
    int getTimeoutMs();

    /**
     * 获取心跳类型
     * HeartBeatType.Request
     * HeartBeatType.Response
     * HeartBeatType.Both
     *
     * @return HeartBeatType
     */
    HeartBeatType getHeartBeatType();

    /**
     * 设置重连间隔
     *
     * @return int
     */
    int getReconnectIntervalMs();

    /**
     * 获取最大空闲时间
     *
     * @return int
     */
    int getMaxIdleMs();
}
