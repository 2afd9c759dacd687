/*
 * Converts raw frames into packets and hands them on. parseHeader wraps header bytes in
 * PacketHeader, parsePacket builds an RpcPacket from the operation and body, and dispatch stamps
 * the packet with its session before MessageUtils.applyBody handles it. It also supplies heartbeat
 * request and keep-alive packets. Until the manager reports connected, packets are applied one at
 * a time on the calling thread. After that they go to a pool of three threads, so their order of
 * handling is not guaranteed.
 */
package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.im.transportlayer.TransportManager;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.heartbeat.HeartBeatReqPacket;
import com.nd.sdp.im.transportlayer.heartbeat.KeepAlivePacket;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.lib.trantor.packet.OutgoingPacket;
import com.nd.sdp.lib.trantor.packet.Packet;
import com.nd.sdp.lib.trantor.session.Session;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PacketProcessor implements com.nd.sdp.lib.trantor.packet.PacketProcessor {
    public static String TAG = "SDPPacketProcessor";

    /**
     * Used only once connected; three tasks can run at the same time.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private TransportManager layerManager = null;

    public PacketProcessor(TransportManager layerManager) {
        this.layerManager = layerManager;
    }

    @Override
    public Packet parsePacket(com.nd.sdp.lib.trantor.packet.PacketHeader header, byte[] bytesBody) {
        RpcPacket recvPacket = null;
        // The header must come from parseHeader below, or the cast fails.
        int nOperation = ((PacketHeader) header).getOperation();
        // Operations 3 and 4 need no body decoding, so an RpcPacket with content length 0 is
        // built. Every other operation is decoded from the body.
        if (nOperation == 0x4 || nOperation == 0x3) {
            RpcPacket msgdata = new RpcPacket();
            msgdata.setOperation(nOperation);
            msgdata.setContentLength(0);
            msgdata.setHeader(header);
            recvPacket = msgdata;
        } else {
            // bytesBody must be non-null here, and unpackPacket must return a packet, since its
            // header is set right after.
            recvPacket = MessageUtils.unpackPacket((byte) nOperation,
                    bytesBody, bytesBody.length);
            recvPacket.setHeader(header);
        }
        return recvPacket;
    }

    @Override
    public com.nd.sdp.lib.trantor.packet.PacketHeader parseHeader(byte[] bytesHeader, int nLen) {
        return new PacketHeader(bytesHeader, nLen);
    }

    @Override
    public OutgoingPacket newHeartbeatRequest() {
        return new HeartBeatReqPacket();
    }

    @Override
    public OutgoingPacket newKeepAlivePacket() {
        return new KeepAlivePacket();
    }


    @Override
    public void dispatch(final Session session, final Packet packet) {
        final RpcPacket msgData = (RpcPacket) packet;
        // ImConnectionManager compares against this same session id to tell the current session
        // from stale ones.
        msgData.setSessionId(session.getSessionId());
        msgData.setSession(session);

        // Checked per packet, so the first packets handled after login completes move to the pool.
        if (!layerManager.isConnected()) {
            // 未连接时直接在当前线程处理
            MessageUtils.applyBody(msgData);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    MessageUtils.applyBody(msgData);
                }
            });
        }

    }
}
