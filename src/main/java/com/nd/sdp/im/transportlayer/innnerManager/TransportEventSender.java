/*
 * Turns each OperateNotification callback into a notification object from the event package and
 * sends it at once, so transport code can report outcomes without knowing who listens. It keeps no
 * state: each call builds a fresh notification, passes its arguments through unchanged and does no
 * filtering, so null or zero values reach the notification as given. Notification class names do
 * not follow the callback names, so check the pairing here before changing either side.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.core.aidl.SDPConvMessage;
import com.nd.sdp.im.transportlayer.event.ArriveMessageNotification;
import com.nd.sdp.im.transportlayer.event.ArriveMessagesNotification;
import com.nd.sdp.im.transportlayer.event.ClearNotification;
import com.nd.sdp.im.transportlayer.event.ConnectNotification;
import com.nd.sdp.im.transportlayer.event.ConvMessageIdNotification;
import com.nd.sdp.im.transportlayer.event.ConvMessageLimitNotification;
import com.nd.sdp.im.transportlayer.event.ConvMessagesNotification;
import com.nd.sdp.im.transportlayer.event.ConvReceiptNotification;
import com.nd.sdp.im.transportlayer.event.CursorBatchNotification;
import com.nd.sdp.im.transportlayer.event.CursorsNotification;
import com.nd.sdp.im.transportlayer.event.DefaultCodeNotification;
import com.nd.sdp.im.transportlayer.event.ExceptionNotification;
import com.nd.sdp.im.transportlayer.event.InboxPageNotification;
import com.nd.sdp.im.transportlayer.event.MessageAckNotification;
import com.nd.sdp.im.transportlayer.event.MessageErrorNotification;
import com.nd.sdp.im.transportlayer.event.MessageFailedNotification;
import com.nd.sdp.im.transportlayer.event.MessageNotification;
import com.nd.sdp.im.transportlayer.event.MessageSyncNotification;
import com.nd.sdp.im.transportlayer.event.MessageTimeNotification;
import com.nd.sdp.im.transportlayer.event.MessageUpdateNotification;
import com.nd.sdp.im.transportlayer.event.MessagesNotification;
import com.nd.sdp.im.transportlayer.event.OnlineInfoNotification;
import com.nd.sdp.im.transportlayer.event.PointTimeNotification;
import com.nd.sdp.im.transportlayer.event.ProfileNotification;
import com.nd.sdp.im.transportlayer.event.ReadCursorNotification;
import com.nd.sdp.im.transportlayer.event.ReceiptSummariesNotification;
import com.nd.sdp.im.transportlayer.event.ResetNotification;
import com.nd.sdp.im.transportlayer.event.SimpleNotification;
import com.nd.sdp.im.transportlayer.event.StatusChangeNotification;
import com.nd.sdp.im.transportlayer.event.StatusNotification;
import com.nd.sdp.im.transportlayer.event.SyncNotification;

import java.util.List;

public class TransportEventSender implements OperateNotification {

    @Override
    public void onCredentialsInvalid() {
        // Credential, timestamp, token, auth-timeout, reconnect and kick-off events carry no data,
        // so the notification type alone tells them apart.
        new StatusChangeNotification().send();
    }

    @Override
    public void onInvalidTimestamp() {
        new SyncNotification().send();
    }

    @Override
    public void onTokenExpired() {
        new ProfileNotification().send();
    }

    @Override
    public void onAuthTimeout() {
        new DefaultCodeNotification().send();
    }

    @Override
    public void onReconnecting() {
        new SimpleNotification().send();
    }

    @Override
    public void onMessageSendFailed(BaseSdpMessage message) {
        // Used both for non-200 send responses other than -32604 and for send timeouts, so
        // listeners see one event for either failure.
        new MessageSyncNotification(message).send();
    }

    @Override
    public void onMessageForbidden(BaseSdpMessage message) {
        // Reached when the send response has status -32604, after an error notification has
        // already gone out.
        new MessageUpdateNotification(message).send();
    }

    /**
     * msgId receives the server message id from SendMessagePacket. It is 0 when the response
     * lacks the id or cannot be parsed, and msgTime is 0 in the same cases.
     */
    @Override
    public void onMessageSent(BaseSdpMessage message, long msgId, long msgTime) {
        // Zero ids and times are forwarded as they are rather than withheld.
        new MessageTimeNotification(message, msgId, msgTime).send();
    }

    @Override
    public void onReadCursorsReceived(List<ConvReadCursor> convReadCursors) {
        new CursorsNotification(convReadCursors).send();
    }

    @Override
    public void onKickedOff() {
        new ConnectNotification().send();
    }

    @Override
    public void onAuthSuccess(long pointID, long serverTime) {
        // Forwards the point id and server time given on successful authentication without
        // checking them.
        new PointTimeNotification(pointID, serverTime).send();
    }

    @Override
    public void onMaxReadMsgIdReceived(String convId, long maxReadMsgId) {
        new ConvMessageIdNotification(convId, maxReadMsgId).send();
    }

    @Override
    public void onArriveReceived(SDPArriveMessage message) {
        new ArriveMessageNotification(message).send();
    }

    @Override
    public void onArrivesReceived(List<SDPArriveMessage> arriveMessages, long maxInboxId, int remainMsgNum) {
        // The highest inbox id and the count of messages still remaining are forwarded alongside
        // the batch, unchanged.
        new ArriveMessagesNotification(arriveMessages, maxInboxId, remainMsgNum).send();
    }

    @Override
    public void onInboxMessagesReceived(List<SDPArriveMessage> arriveMessages) {
        new  MessagesNotification(arriveMessages).send();
    }

    @Override
    public void onInboxMessagesTimeout(long startInboxId, int limit) {
        // Carries the start inbox id and page size of the request that timed out, not any received
        // messages.
        new InboxPageNotification(startInboxId, limit).send();
    }

    @Override
    public void onRecallResponse(BaseSdpMessage message, String errorMessage) {
        // errorMessage is passed through as given, with no check for null or empty.
        new MessageErrorNotification(message, errorMessage).send();
    }

    @Override
    public void onRecallTimeout(BaseSdpMessage message) {
        new MessageNotification(message).send();
    }

    @Override
    public void onBurnFailed(BaseSdpMessage message, int statusCode, String errorMessage) {
        // The status code and error text go with the message so listeners can tell failure causes
        // apart.
        new MessageFailedNotification(message, statusCode, errorMessage).send();
    }

    @Override
    public void onBurnTimeout(BaseSdpMessage message) {
        new MessageAckNotification(message).send();
    }

    @Override
    public void onOnlineInfoReceived(IMOnlineInfo onlineInfo) {
        new OnlineInfoNotification(onlineInfo).send();
    }

    @Override
    public void onConvMessagesLoaded(String convId, List<SDPConvMessage> convMessages) {
        new ConvMessagesNotification(convId, convMessages).send();
    }

    @Override
    public void onConvMessagesTimeout(String convId, long convMsgId, int limit) {
        // Carries the conversation, starting message id and limit of the page request that timed
        // out.
        new ConvMessageLimitNotification(convId, convMsgId, limit).send();
    }

    @Override
    public void onReceiptsLoaded(String convId, List<ReceiptSummary> receiptSummaries) {
        new ConvReceiptNotification(convId, receiptSummaries).send();
    }

    @Override
    public void onReceiptsTimeout() {
        // Receipt and partner-cursor timeouts carry no arguments, so these notifications do not
        // say which conversation was involved.
        new ClearNotification().send();
    }

    @Override
    public void onPartnerReadCursorsReceived(List<ConvReadCursor> convReadCursors) {
        // A list of partner cursors goes out as CursorBatchNotification, a single one as
        // ReadCursorNotification, and the user's own cursors as CursorsNotification.
        new CursorBatchNotification(convReadCursors).send();
    }

    @Override
    public void onPartnerReadCursorsTimeout() {
        new ResetNotification().send();
    }

    @Override
    public void onStatusChanged(int status) {
        // The raw status integer is forwarded without any range check.
        new StatusNotification(status).send();
    }

    @Override
    public void onError(Exception exception) {
        // Packets use this to publish forbidden, failed and overtime send exceptions before the
        // matching message callback.
        new ExceptionNotification(exception).send();
    }

    @Override
    public void onReceiptsUpdated(String convId, List<ReceiptSummary> receiptSummaries) {
        // Kept apart from onReceiptsLoaded: updates go out as ReceiptSummariesNotification, loaded
        // pages as ConvReceiptNotification.
        new ReceiptSummariesNotification(convId, receiptSummaries).send();
    }

    @Override
    public void onPartnerReadCursorReceived(ConvReadCursor convReadCursor) {
        new ReadCursorNotification(convReadCursor).send();
    }
}
