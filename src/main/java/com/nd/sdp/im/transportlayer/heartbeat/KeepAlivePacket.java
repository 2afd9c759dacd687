/*
 * Keep-alive packet sent at high priority, with an empty body from PacketWriter.encodeEmpty(4). It
 * ignores responses and timeouts, and its isTimedOut always reports false.
 */
package com.nd.sdp.im.transportlayer.heartbeat;

import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.packet.PacketWriter;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

/**
 * 心跳包
 */
public class KeepAlivePacket extends TransportPacket {
    public static final String TAG = KeepAlivePacket.class.getSimpleName();

    /**
     * Uses the same 10 and 1 arguments as the heartbeat request and stamps the write time at
     * construction.
     */
    public KeepAlivePacket() {
        super(MessagePriority.HIGH, 10, 1);
        setWriteTime(System.currentTimeMillis());
    }

    @Override
    public void handleResponse(RpcPacket data) {
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public boolean isTimedOut() {
        return false;
    }

    @Override
    public byte[] getBytes() {
        PacketWriter cmdutil = new PacketWriter();
        cmdutil.encodeEmpty(4);
        return cmdutil.getBuffer();
    }
}
