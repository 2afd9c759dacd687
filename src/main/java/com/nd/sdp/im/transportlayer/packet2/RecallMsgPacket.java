/*
 * Asks the dispatch service to recall one sent message, identified by its conversation and send
 * time. It reports either the server's reply or a timeout through the notifier.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.BaseSdpMessage;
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
 * 撤回消息包
 *
 */
public class RecallMsgPacket extends MessagePacket {

    public RecallMsgPacket(SendMessageRecord message) {
        // Middle priority, a timeout span of 60 and one attempt.
        super(message, MessagePriority.MIDDLE, 60, 1);
    }

    @Override
    public byte[] getBytes() {
        logGeneratedSeq();
        String convId = message.getConversationId();
        long msgTime = message.getTime();
        // A message with no conversation ID, or with a time of zero or below, produces no bytes;
        // the seq has already been logged by then.
        if (TextUtils.isEmpty(convId) || msgTime <= 0) {
            return null;
        }
        Uri uri = UriFactory.buildDispUri(convId);
        // Within the conversation, the message is identified only by its time.
        Dispatch.RecallMsgRequest recallMsgRequest = Dispatch.RecallMsgRequest.newBuilder().setMsgTime(msgTime)
                .build();
        RequestMsg requestMsg = RequestMsg.newBuilder().setMethodId(28726).setSeq(getSeq())
                .setData(recallMsgRequest.toByteString()).build();
        Body body = Body.newBuilder().addTargets(uri).addMsgs(requestMsg.toByteString()).build();
        return MessageUtils.packBody(body.toByteArray());
    }

    @Override
    public void handleResponse(RpcPacket data) {
        // A response without a URI is dropped, and no recall notification is sent for it.
        if (data == null || data.getUri() == null) {
            return;
        }

        recordResponse(data);
        String strErrMsg = data.getErrMsg();
        // The error text is passed on as received. message must be a BaseSdpMessage, or this cast
        // throws.
        operateNotification.onRecallResponse((BaseSdpMessage) message, strErrMsg);
    }

    @Override
    public void onTimeout() {
        // Uses the same cast as the response path, so the same BaseSdpMessage requirement applies.
        operateNotification.onRecallTimeout((BaseSdpMessage) message);
    }

}
