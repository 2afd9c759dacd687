/*
 * Routes each received packet. The session's PacketProcessor first turns the header and body into
 * a Packet. Packets flagged as request or response go to the HeartbeatManager, and all others go
 * back to the processor's dispatch along with the session. A null parse result is dropped
 * silently.
 */
package com.nd.sdp.lib.trantor.packet;

import com.nd.sdp.lib.trantor.heartbeat.HeartbeatManager;
import com.nd.sdp.lib.trantor.session.Session;

public class PacketDispatcher implements PacketHandler {

    private Session session = null;

    private PacketProcessor processor = null;

    private HeartbeatManager heartbeatMgr = null;

    public PacketDispatcher(Session session,
                            PacketProcessor processor,
                            HeartbeatManager heartbeatManager) {
        // All three collaborators are required, and any null fails construction with a message
        // showing the values given.
        if (null == session ||
            null == heartbeatManager ||
            null == processor) {
            throw new IllegalArgumentException("Wrong Argument, Session:"
                    + session + " Heartbeat Manager:" + heartbeatManager + " PacketProcessor:" + processor);
        } else {
            this.session = session;
            this.processor = processor;
            this.heartbeatMgr = heartbeatManager;
        }
    }

    @Override
    public void handle(PacketHeader header, byte[] bytesBody) throws Exception {
        Packet packet = parsePacket(header, bytesBody);
        if (null != packet) {
            // Here the request and response flags mark heartbeat traffic, so an ordinary data
            // packet must report false for both to reach dispatchToProcessor.
            if (packet.isResponse() || packet.isRequest()) {
                dispatchHeartbeat(packet);
            } else {
                dispatchToProcessor(packet);
            }
        }
    }

    protected Packet parsePacket(PacketHeader header, byte[] bytesBody) {
        return processor.parsePacket(header, bytesBody);
    }

    /**
     * If both flags are set, it counts as a request. Requests record a heartbeat request, responses
     * a heartbeat ack.
     */
    protected void dispatchHeartbeat(Packet packet) {
        if (null != packet) {
            if (packet.isRequest()) {
                heartbeatMgr.onHeartbeatRequest(packet);
            } else if (packet.isResponse()) {
                heartbeatMgr.onHeartbeatAck(packet);
            }
        }
    }

    protected void dispatchToProcessor(Packet packet) {
        processor.dispatch(session, packet);
    }
}
