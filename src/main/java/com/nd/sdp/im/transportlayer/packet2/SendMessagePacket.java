/*
 * Sends one conversation message to the server as a protobuf SendConvMsgRequest, wrapped in an RPC
 * RequestMsg tagged with this packet's seq and in a Body addressed to the conversation's dispatch
 * URI. Receipts can be requested from every member or from a listed set of uids. The reply is
 * routed by status code: 200 reports the sent message with its server id and time, -32604 reports
 * it as forbidden, and any other status or a timeout reports it as failed. Forbidden and failed
 * outcomes first publish an exception through onError.
 */
package com.nd.sdp.im.transportlayer.packet2;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ReceiptInfo;
import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.protobuf.rpc.Dispatch.SendConvMsgRequest;
import com.nd.sdp.im.protobuf.rpc.Dispatch.SendConvMsgResponse;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.businessException.TSendMsgFailedException;
import com.nd.sdp.im.transportlayer.businessException.TSendMsgForbiddenException;
import com.nd.sdp.im.transportlayer.businessException.TSendMsgOvertimeException;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet.UriFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 发送消息包
 */
public class SendMessagePacket extends MessagePacket {

    private List<ReceiptInfo> receiptInfos = new ArrayList<>();
    private boolean receiptAll = false;

    /**
     * Without a receipt list, receiptInfos stays an empty list and receiptAll false, so the
     * request asks for no receipts.
     */
    public SendMessagePacket(SendMessageRecord message) {
        super(message,
                MessagePriority.HIGH,
                60,
                5);

        //是否需要ack
        needResponse = message.isNeedFeedback();
    }

    public SendMessagePacket(SendMessageRecord message,
                             List<ReceiptInfo> receiptInfos,
                             boolean receiptAll) {
        super(message,
                MessagePriority.HIGH,
                60,
                5);
        // receiptAll true accepts a null or empty list because the list is then never read;
        // receiptAll false needs at least one entry.
        if (!receiptAll && (null == receiptInfos || receiptInfos.isEmpty())) {
            throw new IllegalArgumentException("When is not receiptAll, receiptInfos can not be empty.");
        }
        this.receiptInfos = receiptInfos;
        this.receiptAll = receiptAll;
        //是否需要ack
        needResponse = message.isNeedFeedback();
    }

    @Override
    public byte[] getBytes() {
        logGeneratedSeq();
        String sendMsgTxt = message.getSendContent();
        String conversationId = message.getConversationId();
        int qos_flag = message.getQosFlag();
        long msgSeq = message.getMsgSeq();
        int isResend = message.getResend();

        // Any exception while building is printed and swallowed, so callers get null instead of
        // bytes.
        byte[] bytes = null;
        try {
            bytes = buildSendPacket(getSeq(), conversationId, sendMsgTxt, qos_flag, msgSeq, isResend, receiptInfos, receiptAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 构建SendConvMsgRequest包
     */
    private byte[] buildSendPacket(int seq,
                                   String convId,
                                   String content,
                                   int qosFlag,
                                   long msgSeq,
                                   int resendFlag,
                                   List<ReceiptInfo> receiptInfos,
                                   boolean receiptAll) {
        // Content is encoded as UTF-8 bytes.
        ByteString bys = ByteString.copyFromUtf8(content);
        SendConvMsgRequest.Builder requestBuilder = SendConvMsgRequest.newBuilder()
                .setContent(bys)
                .setQosFlag(qosFlag)
                .setMsgSeq(msgSeq);

        // receiptAll takes precedence: when true, any listed uids are left out of the request.
        if (receiptAll) {
            //全回执
            requestBuilder.setReceiptAll(true);
        } else {
            for (int i = 0; i < receiptInfos.size(); i++) {
                ReceiptInfo receiptInfo = receiptInfos.get(i);
                // Only the uid of each ReceiptInfo is copied into the request.
                requestBuilder.addReceiptList(Persistence.ReceiptInfo.newBuilder().setUid(receiptInfo.getUid()));
            }
        }
        // The resend flag is written only for the value 1; 0 or any other value leaves the
        // optional field absent from the request.
        if (resendFlag == 1)
            requestBuilder.setResendFlag(resendFlag);

        SendConvMsgRequest request = requestBuilder.build();
        // The seq passed in is this packet's getSeq value, tying the RPC request to this packet.
        RequestMsg requestMsg = RequestMsg.newBuilder()
                .setMethodId(28720)
                .setSeq(seq)
                .setData(request.toByteString())
                .build();
        Body body = Body.newBuilder()
                .addTargets(UriFactory.buildDispUri(convId))
                .addMsgs(requestMsg.toByteString())
                .build();
        // The serialized body is passed through MessageUtils.packBody and that result is what
        // getBytes returns.
        return MessageUtils.packBody(body.toByteArray());
    }

    @Override
    public void handleResponse(RpcPacket data) {
        // A null response is ignored: no callback of any kind is made.
        if (data != null) {

            // recordResponse runs for every non-null response before the status code is looked at.
            recordResponse(data);
            int wStatusCode = data.getStatusCode();
            long msgId = 0;
            long msgTime = 0;
            if (wStatusCode == 200) {
                try {

                    // If parsing fails the stack trace is printed and the send is still reported
                    // with msgId and msgTime left at 0; fields missing from the response also stay
                    // 0.
                    SendConvMsgResponse chatmsgrsp = SendConvMsgResponse.parseFrom(data.getData());

                    if (chatmsgrsp.hasMsgId()) {
                        msgId = chatmsgrsp.getMsgId();
                    }

                    if (chatmsgrsp.hasMsgTime()) {
                        msgTime = chatmsgrsp.getMsgTime();
                    }

                } catch (InvalidProtocolBufferException e1) {
                    e1.printStackTrace();

                }
                operateNotification.onMessageSent((BaseSdpMessage) this.message, msgId, msgTime);

            } else if (wStatusCode == -32604) {
                // The text joins the server's error message with a summary of the local message,
                // as "Reason:<error> Summary:<summary>".
                String strMsg = new StringBuilder("Reason:").append(data.getErrMsg())
                        .append(" Summary:")
                        .append(MessageUtils.describeMessage(this.message))
                        .toString();

                // The error goes out before onMessageForbidden, so listeners receive the reason
                // first.
                TSendMsgForbiddenException exception = new TSendMsgForbiddenException(strMsg);
                operateNotification.onError(exception);

                operateNotification.onMessageForbidden((BaseSdpMessage) this.message);
            } else {

                // Any other status reports a failure and hands the message back through
                // onMessageSendFailed, the same as a timeout.
                String strMsg = new StringBuilder("Reason:").append(data.getErrMsg())
                        .append(" Summary:")
                        .append(MessageUtils.describeMessage(this.message))
                        .toString();

                TSendMsgFailedException exception = new TSendMsgFailedException(strMsg);
                operateNotification.onError(exception);

                operateNotification.onMessageSendFailed((BaseSdpMessage) this.message);
            }
        }
    }

    @Override
    public void onTimeout() {
        // A timeout has no server error text, so the message summary alone describes it.
        String strMsg = new StringBuilder("Summary:")
                .append(MessageUtils.describeMessage(this.message))
                .toString();

        TSendMsgOvertimeException exception = new TSendMsgOvertimeException(strMsg);
        operateNotification.onError(exception);

        operateNotification.onMessageSendFailed((BaseSdpMessage) this.message);
    }
}
