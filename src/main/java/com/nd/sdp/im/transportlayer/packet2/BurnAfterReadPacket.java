/*
 * Asks the dispatch service to burn a read message in a conversation, identified by its time and
 * message ID. A new packet is saved to the cache when it is constructed, while one rebuilt from a
 * CachedPacket is not saved again. The cached copy is deleted once the server answers 200 or
 * reports that burning is forbidden. Other failures and timeouts go to operateNotification, and
 * the cached entry stays.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.protobuf.rpc.Dispatch.BurnAfterReadRequest;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.cache.CachedPacket;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet.UriFactory;

/**
 * 阅后即焚数据包.
 *
 */
public class BurnAfterReadPacket extends BaseCachedPacket
{
    private static final String logTag = BurnAfterReadPacket.class.getSimpleName();

    /**
     * 构造方法.
     * @param message 消息对象
     */
    public BurnAfterReadPacket(SendMessageRecord message)
    {
        super(message);
        // Only this constructor saves; the CachedPacket constructor rebuilds a packet from an
        // entry that is already cached.
        saveToCache();
    }

    /**
     * 构造方法.
     *
     * @param cachedPacket 阅后即焚包的缓存对象
     */
    public BurnAfterReadPacket(CachedPacket cachedPacket)
    {
        super(cachedPacket);
    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public byte[] getBytes()
    {
        logGeneratedSeq();
        byte[] data = null;

        String convId = this.message.getConversationId();
        // This local sendTime is the message's own time from getTime, not a send timestamp of the
        // packet.
        long sendTime = this.message.getTime();
        long convMsgId = this.message.getMsgId();
        // Without a conversation ID or a positive message time, getBytes returns null; the message
        // ID is sent without a check.
        if ((!TextUtils.isEmpty(convId)) && (sendTime > 0))
        {
            Uri uri = UriFactory.buildDispUri(convId);
            BurnAfterReadRequest burnAfterReadReq = 
                    BurnAfterReadRequest.newBuilder()
                    .setMsgTime(sendTime)
                    .setMsgId(convMsgId)
                    .build();
            RequestMsg reqmsg =
                    RequestMsg.newBuilder().setMethodId(28727).setSeq(getSeq()).setData(burnAfterReadReq.toByteString())
                            .build();
            Body body = Body.newBuilder().addTargets(uri).addMsgs(reqmsg.toByteString()).build();

            byte[] bodyData = body.toByteArray();
            data = MessageUtils.packBody(bodyData);
        }
        return data;
    }

    @Override
    public void handleResponse(RpcPacket data)
    {
        // Responses without a URI are ignored entirely: no cache removal, no recording and no
        // failure callback.
        if ((data != null) && (data.getUri() != null))
        {
            handleBurnStatus(data.getStatusCode(), data.getErrMsg());    
            recordResponse(data);
            
            String strErrMsg = data.getErrMsg();
            if (data.getStatusCode() != 200)
            {
                // A forbidden reply with a non-200 status is both removed from the cache above and
                // reported here as a failure.
                operateNotification.onBurnFailed((BaseSdpMessage) message, data.getStatusCode(), strErrMsg);
            }
        }
    }

    /**
     * 成功或服务端禁止阅后即焚时，从缓存中移除此包.
     * @param statusCode 响应状态码
     * @param errorMessage 响应错误信息
     */
    private void handleBurnStatus(int statusCode, String errorMessage)
    {
        if(statusCode == 200 || "IMCORE/DISP_BURN_MSG_FORBIDDEN".equalsIgnoreCase(errorMessage))
        {
            this.cacheOperator.deletePacket(this.cachedPacket);
        }
    }

    @Override
    public void onTimeout()
    {
        // A timeout only notifies; it does not remove the cached packet.
        operateNotification.onBurnTimeout((BaseSdpMessage) message);
    }
}
