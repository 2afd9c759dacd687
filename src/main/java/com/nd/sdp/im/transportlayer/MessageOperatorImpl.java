/*
 * Turns each MessageOperator call into one packet and hands it to the connection operator from
 * TransportLayerInnerFactory. The packet type is chosen by the method, and its arguments are
 * passed to the packet constructor as given. Only the two send methods return sendPacket's result;
 * the void methods discard it. containsMessage works differently: it sends nothing, and instead
 * checks the inner factory's pending and acking pools. The connection operator and pools are
 * looked up on every call rather than cached.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.core.aidl.ReceiptInfo;
import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.pool.AckingPool;
import com.nd.sdp.im.transportlayer.pool.PendingPool;
import com.nd.sdp.im.transportlayer.packet2.AckMessagePacket;
import com.nd.sdp.im.transportlayer.packet2.BurnAfterReadPacket;
import com.nd.sdp.im.transportlayer.packet2.GetConvMsgPacket;
import com.nd.sdp.im.transportlayer.packet2.GetConvReadCursorPacket;
import com.nd.sdp.im.transportlayer.packet2.GetInboxMsgPacket;
import com.nd.sdp.im.transportlayer.packet2.GetMaxReadMsgIdPacket;
import com.nd.sdp.im.transportlayer.packet2.GetPartnerReadCursorPacket;
import com.nd.sdp.im.transportlayer.packet2.GetReceiptSummaryPacket;
import com.nd.sdp.im.transportlayer.packet2.LogoutPacket;
import com.nd.sdp.im.transportlayer.packet2.MarkDeliveredPacket;
import com.nd.sdp.im.transportlayer.packet2.MarkReadPacket;
import com.nd.sdp.im.transportlayer.packet2.QueryOnlineInfoPacket;
import com.nd.sdp.im.transportlayer.packet2.RecallMsgPacket;
import com.nd.sdp.im.transportlayer.packet2.SendMessagePacket;
import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

import java.util.List;

public class MessageOperatorImpl implements MessageOperator {

    @Override
    public boolean containsMessage(SendMessageRecord msg) {
        PendingPool pendingPool = TransportLayerInnerFactory.getInstance().getPendingPacketPool();
        AckingPool ackingPool = TransportLayerInnerFactory.getInstance().getAckingPacketPool();

        // The pending pool is checked first; if it holds the message, the acking pool is not
        // queried.
        return   pendingPool.containsMessage(msg) || ackingPool.containsMessage(msg);
    }


    @Override
    public boolean sendMessage(SendMessageRecord msg) {
        TransportPacket packet = new SendMessagePacket(msg);
        // The boolean is whatever sendPacket reports for this packet.
        return TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }

    @Override
    public boolean sendMessageWithReceipt(SendMessageRecord msg, List<ReceiptInfo> receiptInfos, boolean receiptAll) {
        // receiptAll is passed as the full-group flag alongside the per-recipient receipt list.
        TransportPacket packet = new SendMessagePacket(msg,receiptInfos, receiptAll);
        return TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }

    @Override
    public void queryOnlineInfo(List<String> listUid) {
        TransportPacket packet = new QueryOnlineInfoPacket(listUid);
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }

    @Override
    public void logout() {
        // Sends a logout request only; this method does not change the connection status itself.
        TransportPacket packet = new LogoutPacket();
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }

    @Override
    public void ackMessage(SendMessageRecord msg) {
        TransportManager mLayerManager = TransportLayerFactory.getInstance().getTransportManager();
        // Gets the uid by parsing the manager's string form; a non-numeric string would throw
        // NumberFormatException before any packet is built.
        long lUid = Long.parseLong(mLayerManager.getUserIdString());

        // The ack carries both the local uid and the acknowledged message.
        TransportPacket packet = new AckMessagePacket(lUid, msg);
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }

    @Override
    public void markRead(SendMessageRecord msg) {
        TransportPacket packet = new MarkReadPacket(msg);
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }

    @Override
    public void getMaxReadMsgId(SendMessageRecord msg) {
        TransportPacket packet = new GetMaxReadMsgIdPacket(msg);
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }


    @Override
    public void getConvMessages(String strConvID, long lConvMsgID, int nCount) {
        // lConvMsgID and nCount are passed through unchanged as the anchor id and the page size.
        TransportPacket packet = new GetConvMsgPacket(strConvID, lConvMsgID, nCount);
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }

    @Override
    public void getConvReadCursors(List<String> listConvID) {
        TransportPacket packet = new GetConvReadCursorPacket(listConvID);
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }

    @Override
    public void fetchInbox(long lStartInboxID, int nLimit) {
        // Pages the inbox starting from lStartInboxID with at most nLimit entries, as interpreted
        // by GetInboxMsgPacket.
        TransportPacket packet = new GetInboxMsgPacket(lStartInboxID, nLimit);
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }

    @Override
    public void recallMessage(SendMessageRecord msg) {
        TransportPacket packet = new RecallMsgPacket(msg);
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }

    @Override
    public void burnAfterRead(SendMessageRecord msg) {
        TransportPacket packet = new BurnAfterReadPacket(msg);
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }



    @Override
    public void markDelivered(String convId, List<ConvMsgInfo> convMsgInfos) {
        // One packet covers all listed messages of a single conversation.
        TransportPacket packet = new MarkDeliveredPacket(convId, convMsgInfos);
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }

    @Override
    public void getReceiptSummaries(String convId, long[] convMsgIdArray) {
        // Asks for receipt summaries of several message ids in one conversation within a single
        // packet.
        TransportPacket packet = new GetReceiptSummaryPacket(convId, convMsgIdArray);
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }
    @Override
    public void getPartnerReadCursors(List<PartnerInfo> listPartner) {
        TransportPacket packet = new GetPartnerReadCursorPacket(listPartner);
        TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
    }
}
