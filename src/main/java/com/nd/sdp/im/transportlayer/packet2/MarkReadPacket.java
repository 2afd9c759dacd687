/*
 * Marks a conversation as read up to one message ID and keeps the request in the packet store
 * until a 200 response arrives. A new packet checks the message and then saves itself. A packet
 * rebuilt from a stored record goes straight to the super constructor. getBytes sends the message
 * ID to the conversation's dispatch URI.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.protobuf.rpc.Dispatch.MarkreadConvMsgRequest;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.cache.CachedPacket;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet.UriFactory;

/**
 * 标记会话已读包
 *
 */
public class MarkReadPacket extends BaseCachedPacket {

    public MarkReadPacket(SendMessageRecord message) {
        super(message);
        // Requires a non-empty conversation ID and a positive message ID. Checking before
        // saveToCache keeps bad records out of the store.
        if (TextUtils.isEmpty(message.getConversationId()) || message.getMsgId() <= 0) {
            throw new IllegalArgumentException("Message convId or msgId illegal.");
        }
        saveToCache();
    }

    public MarkReadPacket(CachedPacket cachedPacket) {
        super(cachedPacket);
    }

    @Override
    public byte[] getBytes() {
        logGeneratedSeq();
        String convId = message.getConversationId();
        long msgId = message.getMsgId();
        Uri uri = UriFactory.buildDispUri(convId);
        MarkreadConvMsgRequest markreadConvMsgRequest = MarkreadConvMsgRequest.newBuilder().setMsgId(msgId).build();
        RequestMsg requestMsg = RequestMsg.newBuilder().setMethodId(28721).setSeq(getSeq())
                .setData(markreadConvMsgRequest.toByteString()).build();
        Body body = Body.newBuilder().addTargets(uri).addMsgs(requestMsg.toByteString()).build();
        return MessageUtils.packBody(body.toByteArray());
    }

    @Override
    public void handleResponse(RpcPacket data) {
        if (data == null) {
            return;
        }
        // The stored copy is removed only on status 200, and this happens before logging; any
        // other code leaves it stored.
        removeCachedOnSuccess(data.getStatusCode());
        recordResponse(data);
        TransportLogger.logInfo("MarkReadConvMsgPacket response.");
    }


    private void removeCachedOnSuccess(int statusCode) {
        if (statusCode == 200) {
            cacheOperator.deletePacket(cachedPacket);
        }
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public int getType() {
        // Type 1 tags the stored records of this kind, distinct from the 2 used by
        // MarkDeliveredPacket.
        return 1;
    }
}
