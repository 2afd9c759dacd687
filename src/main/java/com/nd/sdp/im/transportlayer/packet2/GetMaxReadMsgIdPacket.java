/*
 * Asks the dispatch service for the highest read message ID of one conversation and reports it
 * through the operation notifier. getBytes targets the conversation's dispatch URI with an empty
 * request body. handleResponse reads the conversation back from the response URI before passing
 * the parsed ID on, and a timeout is dropped silently.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet.UriFactory;

/**
 * 获取会话最大已读消息ID包
 *
 */
public class GetMaxReadMsgIdPacket extends MessagePacket {

    public GetMaxReadMsgIdPacket(SendMessageRecord message) {
        // Middle priority, a timeout span of 60 and a single attempt.
        super(message, MessagePriority.MIDDLE, 60, 1);
    }

    @Override
    public byte[] getBytes() {
        String convid = message.getConversationId();
        if (TextUtils.isEmpty(convid)) {
            // Returning null before logging means a message without a conversation ID produces no
            // bytes and no seq log line.
            return null;
        }
        logGeneratedSeq();

        Uri uri = UriFactory.buildDispUri(convid);

        // The request carries no fields; the target URI alone names the conversation.
        Dispatch.GetMaxReadConvMsgIDRequest request = Dispatch.GetMaxReadConvMsgIDRequest.newBuilder().build();
        RequestMsg requestMsg = RequestMsg.newBuilder().setMethodId(28722).setSeq(getSeq())
                .setData(request.toByteString()).build();
        Body body = Body.newBuilder().addTargets(uri).addMsgs(requestMsg.toByteString()).build();
        return MessageUtils.packBody(body.toByteArray());
    }

    @Override
    public void handleResponse(RpcPacket data) {
        // Missing responses and any status other than 200 are dropped without logging or
        // notification.
        if (data == null || data.getStatusCode() != 200) {
            return;
        }
        recordResponse(data);
        Uri u = data.getUri();
        try {
            // The conversation comes from the response URI rather than from the stored message,
            // and an empty result skips the notification.
            String convid = MessageUtils.getConversationId(u);
            if (!TextUtils.isEmpty(convid)) {
                Dispatch.GetMaxReadConvMsgIDResponse response = Dispatch.GetMaxReadConvMsgIDResponse
                        .parseFrom(data.getData());
                long maxReadMsgId = response.getConvMsgId();
                operateNotification.onMaxReadMsgIdReceived(convid, maxReadMsgId);
            }
        } catch (InvalidProtocolBufferException e) {
            // A body that fails to parse is only printed, and no notification is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeout() {
    }

}
