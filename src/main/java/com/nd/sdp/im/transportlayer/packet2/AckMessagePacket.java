/*
 * Builds the acknowledgement that tells the sync service a received inbox message has been
 * handled, addressed to the receiving user's sync URI. The constructor checks the receiver ID and
 * the message's inbox ID. getBytes then wraps an AckInboxMsgRequest in a RequestMsg and a Body and
 * frames it with MessageUtils.packBody. No response is required and the packet is not cached, so a
 * failed reply or a timeout is only logged.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Sync.AckInboxMsgRequest;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet.UriFactory;

/**
 * 消息响应确认包.
 */
public class AckMessagePacket extends MessagePacket
{
    private static final String logTag = AckMessagePacket.class.getSimpleName();

    private long uid = 0; //消息接收方的ID

    /**
     * 构造方法.
     * @param uid 消息接收方的ID
     * @param message 消息记录
     */
    public AckMessagePacket(long uid, SendMessageRecord message)
    {
        // The base class is built before the checks run, so an invalid uid or inbox ID throws only
        // after super has already received the message.
        super(message, MessagePriority.MIDDLE, DEFAULT_OVERTIME_IN_SEC, DEFAULT_MAX_RETRY_TIMES);
        if (uid <= 0)
        {
            throw new IllegalArgumentException("Uid argument illegal.");
        }
        if (message.getInboxMsgId() <= 0)
        {
            throw new IllegalArgumentException("Message inbox msg id illegal.");
        }
        this.uid = uid;
        // With these flags cleared, the packet is not expected to get a response and is kept out
        // of the packet cache.
        this.needResponse = false;
        this.cacheable = false;
    }

    @Override
    protected void logGeneratedSeq()
    {
        TransportLogger.logWarning(logTag, "Packet Seq:" + this.getSeq() + " inboxid:" + message.getInboxMsgId());
    }

    @Override
    public byte[] getBytes()
    {
        byte[] data = null;
        logGeneratedSeq();

        // String.valueOf on a long never yields an empty string, so the check below in effect
        // depends only on the inbox ID; for uid 1001 the target is the sync URI built from "1001".
        String userId = String.valueOf(uid);
        long inboxMsgId = message.getInboxMsgId();

        if ((!TextUtils.isEmpty(userId)) && (inboxMsgId > 0))
        {
            AckInboxMsgRequest ackreq = AckInboxMsgRequest.newBuilder().setInboxMsgId(inboxMsgId).build();
            RequestMsg reqmsg = RequestMsg.newBuilder().setMethodId(0x5015).setSeq(getSeq()).setData(ackreq.toByteString()).build();
            
            Uri uri = UriFactory.buildSyncUri(userId);
            Body body = Body.newBuilder().addTargets(uri).addMsgs(reqmsg.toByteString()).build();
            
            byte[] bodyData = body.toByteArray();
            data = MessageUtils.packBody(bodyData);
        }
        return data;
    }

    @Override
    public void handleResponse(RpcPacket data)
    {
        if (data != null)
        {
            this.recordResponse(data);
            
            // Any status other than 200 is logged and otherwise ignored; the response is still
            // recorded first.
            if (data.getStatusCode() != 200)
            {
                TransportLogger.logWarning(logTag, "ack message return failed");
            }
            /*
             * 状态200以外的错误码只记录日志
             */
        }
    }

    @Override
    public void onTimeout()
    {
        TransportLogger.logWarning(logTag, "AckMessagePacket Failed, seq:" + this.getSeq() 
                + " ConvId:" + this.message.getConversationId());
        /*
         * 不上报发送失败
         */
    }
}
