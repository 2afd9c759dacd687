/*
 * Declares the callbacks through which the transport layer reports results upward: send outcomes,
 * recall and burn replies, read cursors, arrivals and inbox pages, receipts, online info,
 * authentication, connection status and the timeouts of each request kind. PacketObserverImpl
 * fetches an implementation from TransportLayerFactory each time it reports, so whichever instance
 * the factory holds at that moment receives the call.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.core.aidl.SDPConvMessage;

import java.util.List;

public interface OperateNotification {
    void onCredentialsInvalid();
    /**
     * SendMessagePacket passes a failed or timed-out message here, and notifyMessageFailed passes
     * them here when pending or unacknowledged packets are dropped.
     */
    void onMessageSendFailed(BaseSdpMessage message);
    void onRecallResponse(BaseSdpMessage message, String errorMessage);
    void onBurnFailed(BaseSdpMessage message, int statusCode, String errorMessage);
    void onMessageSent(BaseSdpMessage message, long msgId, long msgTime);
    void onPartnerReadCursorReceived(ConvReadCursor cursor);
    /**
     * PacketObserverImpl passes a TSendMsgRetryException here each time a SendMessagePacket is
     * resent after a timeout, and a TAuthException when authentication gets no reply, so this
     * receives resend events as well as outright failures.
     */
    void onError(Exception e);
    void onOnlineInfoReceived(IMOnlineInfo info);
    void onReadCursorsReceived(List<ConvReadCursor> cursors);
    void onArrivesReceived(List<SDPArriveMessage> arrives, long maxInboxId, int remainMsgNum);
    void onArriveReceived(SDPArriveMessage arrive);
    void onConvMessagesLoaded(final String convId, final List<SDPConvMessage> messages);
    void onMaxReadMsgIdReceived(String convId, long maxReadMsgId);
    void onConvMessagesTimeout(String convId, long convMsgId, int limit);
    void onStatusChanged(final int status);
    void onInboxMessagesTimeout(final long startInboxId, final int limit);
    void onAuthSuccess(final long pointId, final long serverTime);
    void onInvalidTimestamp();
    void onMessageForbidden(BaseSdpMessage message);
    void onInboxMessagesReceived(final List<SDPArriveMessage> arrives);
    void onReceiptsLoaded(final String convId, final List<ReceiptSummary> summaries);
    void onReconnecting();
    void onTokenExpired();
    void onRecallTimeout(BaseSdpMessage message);
    void onPartnerReadCursorsReceived(List<ConvReadCursor> cursors);
    void onReceiptsUpdated(String convId, List<ReceiptSummary> summaries);
    void onAuthTimeout();
    void onBurnTimeout(BaseSdpMessage message);
    void onKickedOff();
    void onReceiptsTimeout();
    void onPartnerReadCursorsTimeout();
}
