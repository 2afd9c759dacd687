/*
 * Declares the events the transport feeds back about outgoing packets and the connection: sent,
 * failed, timed out, data received, ready, closed, shut down and kicked off, plus a hook that
 * fails everything still outstanding.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

public interface PacketObserver {
    void onTransportClosed();

    void onDataReceived(RpcPacket packet);

    void onPacketSent(TransportPacket packet);

    void onTransportReady();

    void onPacketFailed(TransportPacket packet);

    void failAllPackets();

    void onPacketOverTime(TransportPacket packet);

    void onAuthTimeout();

    void onTransportShutDown();

    void onKickedOff();
}
