/*
 * Supplies fixed default values for HeartBeatConfig: 8 KB send and receive buffers, a 30 s
 * timeout, a 90 s reconnect interval and idle time, and heartbeats in both directions. The fields
 * have no setters, so every instance returns the same values.
 */
package com.nd.sdp.lib.trantor.session.impl;

import com.nd.sdp.lib.trantor.enumConst.HeartBeatType;
import com.nd.sdp.lib.trantor.session.HeartBeatConfig;

public class DefaultHeartBeatConfig implements HeartBeatConfig {
    // 发送缓冲区; 按字节计算
    private int sendBufferSize = 8 * 1024;

    // 接收缓冲区; 按字节计算
    private int receiveBufferSize = 8 * 1024;

    // 最大缓冲区; 按字节计算
    private int maxBufferSize = 1024 * 1024;

    // 最大帧大小; 按字节计算
    private int maxFrameSize = 32 * 1024;

    // 连接超时; 按毫秒计算
    private int timeoutMs = 30 * 1000;

    // 重连间隔; 按毫秒计算
    private int reconnectIntervalMs = 90 * 1000;

    // 最大空闲时间; 按毫秒计算
    private int maxIdleMs = 90 * 1000;

    /**
     * getHeartBeatType returns Both, one of the three choices the interface lists.
     */
    private HeartBeatType heartBeatType = HeartBeatType.Both;

    @Override
    public int getSendBufferSize() {
        return sendBufferSize;
    }

    @Override
    public int getReceiveBufferSize() {
        return receiveBufferSize;
    }

    @Override
    public int getTimeoutMs() {
        return timeoutMs;
    }

    @Override
    public HeartBeatType getHeartBeatType() {
        return heartBeatType;
    }

    @Override
    public int getReconnectIntervalMs() {
        return reconnectIntervalMs;
    }

    @Override
    public int getMaxIdleMs() {
        return maxIdleMs;
    }
}
