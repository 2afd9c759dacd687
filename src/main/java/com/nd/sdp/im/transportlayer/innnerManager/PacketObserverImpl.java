/*
 * Tracks each outgoing request through three pools taken from TransportLayerInnerFactory: the
 * acking pool holds sent packets awaiting a reply, the pending pool holds cacheable packets
 * waiting for a usable connection, and the overtime pool keeps packets that ran out of retries so
 * a late reply can still be matched. A sent packet enters the acking pool, a reply found by
 * sequence number removes it, a timeout either resends it through the connection operator or moves
 * it to the overtime pool, and a send failure or closed transport moves cacheable packets to
 * pending. When the transport becomes ready, persisted cached packets join the pending pool and
 * every cacheable pending packet is sent again. Incoming data is split by operation code into
 * server notifications, dispatched by method id through ServerPacketHandlerRegistry, and replies
 * to the client's own requests.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.businessException.TAuthException;
import com.nd.sdp.im.transportlayer.businessException.TSendMsgRetryException;
import com.nd.sdp.im.transportlayer.callback.ConnectionCallback;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.handler.NotifyHandler;
import com.nd.sdp.im.transportlayer.packet2.AuthPacket;
import com.nd.sdp.im.transportlayer.packet2.LogoutPacket;
import com.nd.sdp.im.transportlayer.packet2.MessagePacket;
import com.nd.sdp.im.transportlayer.packet2.SendMessagePacket;
import com.nd.sdp.im.transportlayer.packet2.TransportPacket;
import com.nd.sdp.im.transportlayer.pool.AckingPool;
import com.nd.sdp.im.transportlayer.pool.PacketPool;
import com.nd.sdp.im.transportlayer.pool.PendingPool;
import com.nd.sdp.im.transportlayer.timeout.PacketOvertimeChecker;
import com.nd.sdp.lib.trantor.util.TrantorLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PacketObserverImpl implements PacketObserver {

    private AckingPool ackingPool = null;
    private PendingPool pendingPool = null;
    private PacketPool overTimePool = null;

    /**
     * Woken at the end of onPacketSent for every tracked send, including packets that need no
     * reply.
     */
    private PacketOvertimeChecker checkExecutor = null;


    public PacketObserverImpl(){
        ackingPool = TransportLayerInnerFactory.getInstance().getAckingPacketPool();
        pendingPool = TransportLayerInnerFactory.getInstance().getPendingPacketPool();
        overTimePool = TransportLayerInnerFactory.getInstance().getOverTimePacketPool();
        checkExecutor = TransportLayerInnerFactory.getInstance().getCheckPacketOvertTimeExecutor();
        // All four collaborators come from the inner factory singleton; failing fast here lets
        // every later method use them without null checks.
        if (ackingPool == null || pendingPool == null || overTimePool == null || checkExecutor == null) {
            throw new IllegalArgumentException("Pool or Executor can not be null");
        }
    }

    @Override
    public void onPacketSent(TransportPacket packet){
        if(packet == null) {
            return;
        }

        TransportLogger.logWarning("SDPPacketTransportObserver", "onPacketSendFinish:" + packet.getClass().getSimpleName() + "Seq:" + packet.getSeq());

        ConnectionCallback connectionOperator = TransportLayerInnerFactory.getInstance().getConnectionOperator();
        // After shutdown, or for a logout, the packet is neither tracked nor is the checker woken,
        // so any reply to it later finds nothing in the acking pool.
        if (connectionOperator.isShutDown() || packet instanceof LogoutPacket) {
            return;
        }

        // Only packets expecting a reply enter the acking pool, keyed by sequence number;
        // handleResponse looks them up by the reply's seq.
        if( packet.isNeedResponse()){
            TransportLogger.logWarning("SDPPacketTransportObserver", "NeedAck Seq:" + packet.getSeq());
            ackingPool.addPacket(packet);
        }

        checkExecutor.wakeUp();
    }

    @Override
    public void onPacketFailed(TransportPacket packet){
        if(packet == null) {
            return;
        }

        TransportLogger.logError("SDPPacketTransportObserver", "onPacketSendFailed Packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getSeq());

        // The failed packet may still sit in the acking pool from an earlier attempt, so it is
        // dropped there; cacheable ones wait in pending until onTransportReady resends them, and
        // the rest are not kept anywhere.
        ackingPool.removePacket(packet.getSeq());

        if(packet.isCacheable()) {
            pendingPool.addPacket(packet);
        }
    }

    @Override
    public void onPacketOverTime(TransportPacket packet){
        TransportLogger.logWarning("SDPPacketTransportObserver", "onPacketSendOverTime Packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getSeq());

        // With getMaxRetryTimes() of 3, a packet whose getRetryTimes() is 3 stops being resent, and one
        // at 2 is sent again. Moving a packet to the overtime pool instead of discarding it lets a
        // late reply still reach it in handleResponse.
        if( packet.getRetryTimes() >= packet.getMaxRetryTimes()){
            TransportLogger.logWarning("SDPPacketTransportObserver", "Send Packet OverTime Reach MaxRetry:" + packet.getClass().getSimpleName() + " Seq:" + packet.getSeq() + " Retry:" + packet.getRetryTimes());
            packet.onTimeout();
            ackingPool.removePacket(packet.getSeq());
            overTimePool.addPacket(packet);
        } else {
            ConnectionCallback conOperat = TransportLayerInnerFactory.getInstance().getConnectionOperator();
            if( packet instanceof SendMessagePacket) {
                SendMessagePacket pktWithMsg = (SendMessagePacket) packet;
                SendMessageRecord msg = pktWithMsg.getMessage();
                // The message record is marked as resent before the retry is reported upward as a
                // TSendMsgRetryException describing the message; the resend below happens for
                // every packet type, not just messages.
                msg.setResendAndSave(1);
                TransportLogger.logWarning("SDPPacketTransportObserver", "Resend packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getSeq());


                OperateNotification mOperateNotification = TransportLayerFactory.getInstance().getOperateNotification();
                String strMsg = MessageUtils.describeMessage(msg);
                Exception exception = new TSendMsgRetryException(strMsg);
                mOperateNotification.onError(exception);
            }
            TransportLogger.logWarning("SDPPacketTransportObserver", "Resend packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getSeq());
            conOperat.sendPacket(packet);
        }
    }

    @Override
    public void onDataReceived(RpcPacket packet){
        // Operation 1 marks a notification pushed by the server and 2 a reply to one of our
        // requests; any other operation value is ignored.
        if( packet.getOperation() == 1) { //server notifier notification
            dispatchServerPacket(packet);
        } else if (packet.getOperation() == 2) { //client request response
            handleResponse(packet);
        }
    }

    @Override
    public void onTransportClosed(){
        TransportLogger.logError("SDPPacketTransportObserver", "onTransportClosedUnexpectly");
        moveMessagePacketsToPending();
    }


    /**
     * Cacheable packets in flight when the connection drops are kept in pending for resend, the
     * rest are forgotten, and the acking pool is emptied either way so none of them can match a
     * reply afterwards.
     */
    private void moveMessagePacketsToPending() {
        if(!ackingPool.isEmpty()) {
            TransportLogger.logWarning("SDPPacketTransportObserver", "moveOnlyMessagePacketToPendingPool");
            List<TransportPacket> listAcking = ackingPool.getAllPackets();
            for( TransportPacket packet : listAcking){
                if( packet.isCacheable()){
                    pendingPool.addPacket(packet);
                }
            }
            ackingPool.clear();
        }
    }

    @Override
    public void onTransportReady(){
        resendCachedPackets();
    }

    @Override
    public void failAllPackets(){
        // Every outstanding packet is passed to notifyMessageFailed, which only reports
        // MessagePackets; the overtime pool is cleared without any callback, so late replies to
        // those packets are no longer matched.
        if(!ackingPool.isEmpty()) {
            List<TransportPacket> list = ackingPool.getAllPackets();
            for (TransportPacket packet : list) {
                notifyMessageFailed(packet);
            }
            ackingPool.clear();
        }

        if(!pendingPool.isEmpty()) {
            List<TransportPacket> listPending = pendingPool.getAllPackets();
            for (TransportPacket packet : listPending) {
                if (packet != null){
                    notifyMessageFailed(packet);
                }
            }
            pendingPool.clear();
        }
        overTimePool.clear();
    }

    @Override
    public void onAuthTimeout(){
        OperateNotification mOperateNotification = TransportLayerFactory.getInstance().getOperateNotification();
        Exception exception = new TAuthException("Auth Packet UnResponse");
        mOperateNotification.onError(exception);
        // Only AuthPackets leave the acking pool; other in-flight requests keep waiting for their
        // replies.
        removeAuthPackets();
    }

    @Override
    public void onTransportShutDown(){
        removeAuthPackets();
    }

    @Override
    public void onKickedOff(){
        ConnectionCallback conOpera = TransportLayerInnerFactory.getInstance().getConnectionOperator();
        // Marking the operator shut down makes onPacketSent stop tracking any further packets.
        conOpera.markShutDown();
    }

    private void removeAuthPackets(){
        if( !ackingPool.isEmpty() ) {
            List<TransportPacket> listAcking = ackingPool.getAllPackets();
            for (TransportPacket packet : listAcking) {
                if( packet instanceof AuthPacket) {
                    ackingPool.removePacket(packet.getSeq());
                }
            }
        }
    }

    private void resendCachedPackets(){
        // Loading first means persisted packets and packets left pending by onPacketFailed or
        // onTransportClosed are all resent together in one pass.
        loadCachedPackets();
        sendPendingPackets();
    }


    private void loadCachedPackets(){
        // Only the map's values are used; a null or empty map leaves the pending pool untouched.
        Map<Integer, TransportPacket> cachedMessages = TransportLayerInnerFactory.getInstance().getCachedPacketOperator().loadAllPackets();
        if(cachedMessages == null || cachedMessages.size() == 0) {
            return;
        }

        Set<Map.Entry<Integer, TransportPacket>> set = cachedMessages.entrySet();
        Iterator<Map.Entry<Integer, TransportPacket>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, TransportPacket> entry = iterator.next();
            pendingPool.addPacket(entry.getValue());
        }
    }

    private void sendPendingPackets(){
        if(!pendingPool.isEmpty()) {
            ConnectionCallback operator = TransportLayerInnerFactory.getInstance().getConnectionOperator();
            List<TransportPacket> listPending = pendingPool.getAllPackets();
            // The pool is copied and cleared before sending, so a packet that fails again during
            // this loop can be re-added by onPacketFailed for the next ready event rather than
            // being sent twice here.
            pendingPool.clear();
            for (TransportPacket packet : listPending) {
                if (packet == null) {
                    continue;
                }

                TrantorLog.logInfoTagged("Burn", "Packet Type:" + packet.getClass().getCanonicalName() + " Seq:" + packet.getSeq() + " isReserverd:" + packet.isCacheable());

                //resend all packets defined by packet::reserved
                if (packet.isCacheable()) {
                    // Non-cacheable packets are not sent and, with the pool already cleared, are
                    // no longer held anywhere.
                    operator.sendPacket(packet);
                    TrantorLog.logInfo("sendPacket, seq:" + packet.getSeq());
                }
            }
        }
    }

    private void notifyMessageFailed(TransportPacket packet){
        if(packet == null) {
            return;
        }

        // Only a MessagePacket carries a message record to report; other packet kinds fail without
        // a callback.
        if(packet instanceof MessagePacket) {
            SendMessageRecord msg = ((MessagePacket) packet).getMessage();
            OperateNotification mNotification = TransportLayerFactory.getInstance().getOperateNotification();
            mNotification.onMessageSendFailed((BaseSdpMessage) msg);
        }
    }

    private void dispatchServerPacket(RpcPacket data) {
        if (data == null) {
            return;
        }

        ServerPacketHandlerRegistry handlerManager = TransportLayerInnerFactory.getInstance().getServDispatchPktHandlerManager();
        // A method id with no registered handler is ignored, so unknown notifications are dropped
        // without a log.
        NotifyHandler packetHandler = handlerManager.getHandler(data.getMethodId());
        if(packetHandler != null) {
            packetHandler.handle(data);
        }
    }

    private void handleResponse(RpcPacket data) {
        if(data == null) {
            return;
        }

        TransportPacket packet;
        int seq = data.getSeq();
        TrantorLog.logInfo("procReceiveServerResponsePacket, getPacketBySeq:" + seq);

        // Replies are matched by sequence number first among packets still awaiting a reply, then
        // among those that already hit the retry limit; a reply matching neither is only logged.
        packet = ackingPool.getPacket(seq);
        if(packet == null ) {
            TransportLogger.logError("SDPPacketTransportObserver" , "Error, Seq:" + seq + " Response Can not found Origin Packet from AckingPool");
            packet = overTimePool.getPacket(seq);
            if(packet != null) {
                TransportLogger.logError("SDPPacketTransportObserver" , "Seq:" + seq + " Response found Origin Packet From OvertimePool");
                handleOverTimeResponse(data, packet);
            }
        } else {
            TransportLogger.logWarning("SDPPacketTransportObserver"  , "Found, Seq:" + seq + " response Span:" + (System.currentTimeMillis() - packet.getSendTime()));
            packet.handleResponse(data);
            ackingPool.removePacket(packet.getSeq());
        }
    }

    private void handleOverTimeResponse( RpcPacket data, TransportPacket packet) {
        if(data != null && packet != null) {
            TrantorLog.logDebug("SDPPacketTransportObserver" , "procReceiveOverTimeServerResponsePacket seq:" + packet.getSeq());
            packet.handleResponse(data);
            // The response is still handed to the packet even though onTimeout was already called
            // for it, and the packet is removed by object rather than by sequence number.
            overTimePool.removePacket(packet);
        }
    }
}
