/*
 * Requests a page of messages from one conversation through the dispatch service and passes them
 * up as SDPConvMessage objects. The constructor fixes the conversation ID, the starting message ID
 * and the page size. getBytes sends these in a GetConvMsgRequest addressed to that conversation's
 * dispatch URI. handleResponse converts each returned ConvMsg and calls onConvMessagesLoaded,
 * while parse errors and timeouts both end in onConvMessagesTimeout with the original arguments.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPConvMessage;
import com.nd.sdp.im.protobuf.rpc.Dispatch.GetConvMsgRequest;
import com.nd.sdp.im.protobuf.rpc.Dispatch.GetConvMsgResponse;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Persistence.ConvMsg;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet.UriFactory;

import java.util.ArrayList;
import java.util.List;

public class GetConvMsgPacket extends TransportPacket {
    private static final String logTag = GetConvMsgPacket.class.getSimpleName();

    /**
     * The starting conversation message ID; unlike convId and size it is not checked, so zero or
     * negative values are sent as given.
     */
    private long convMessageId;
    private int size;
    private String convId;

    public GetConvMsgPacket(String convId, long convMessageId, int size) {
        super(MessagePriority.MIDDLE, DEFAULT_OVERTIME_IN_SEC, DEFAULT_MAX_RETRY_TIMES);
        // size must be at least 1 and convId non-empty; the packet is never cached and always
        // waits for a response.
        if (TextUtils.isEmpty(convId) || (size <= 0)) {
            throw new IllegalArgumentException("Params illegal.");
        }
        this.convId = convId;
        this.convMessageId = convMessageId;
        this.size = size;
        this.cacheable = false;
        this.needResponse = true;
    }

    @Override
    public byte[] getBytes() {
        logGeneratedSeq();

        byte[] data;

        GetConvMsgRequest chatmsgreq = GetConvMsgRequest.newBuilder().setConvMsgId(convMessageId).setSize(size).build();
        RequestMsg authbody =
                RequestMsg.newBuilder().setMethodId(0x7034).setSeq(getSeq()).setData(chatmsgreq.toByteString()).build();
        
        // 根据conversationId构建对应的地址
        Uri uri = UriFactory.buildDispUri(convId);
        
        Body body = Body.newBuilder().addTargets(uri).addMsgs(authbody.toByteString()).build();

        data = MessageUtils.packBody(body.toByteArray());
        return data;
    }

    @Override
    public void handleResponse(RpcPacket data) {
        if (data != null) {
            this.recordResponse(data);
            
            try {
                // The conversation ID read back from the response URI only gates the callback: if
                // it is empty nothing is reported, not even a timeout. This local name shadows the
                // field, and the callback below uses the field.
                String convId = MessageUtils.getConversationId(data.getUri());
                if (!TextUtils.isEmpty(convId)) {
                    GetConvMsgResponse getConvMsgResponse = GetConvMsgResponse.parseFrom(data.getData());
                    
                    List<ConvMsg> list = getConvMsgResponse.getMsgsList();
                    int size = list.size();
                    ArrayList<SDPConvMessage> listMsg = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        ConvMsg convMsg = list.get(i);
                        // Null conversions are skipped, so listMsg can be shorter than the
                        // response list or empty; an empty list is still delivered.
                        SDPConvMessage message = toSdpMessage(convMsg);
                        if (message != null) {
                            listMsg.add(message);
                        }
                    }
                    operateNotification.onConvMessagesLoaded(this.convId, listMsg);
                }
            } catch (InvalidProtocolBufferException e) {
                // A parse failure is printed and reported to the listener as a timeout.
                e.printStackTrace();
                onTimeout();
            }
        }
    }

    /**
     * Copies the sender UID, conversation message ID, time, content and recall flag into an
     * SDPConvMessage, and returns null only for a null input.
     */
    private SDPConvMessage toSdpMessage(ConvMsg convMsg) {
        return (convMsg == null) ? null
                : new SDPConvMessage(convMsg.getSenderUid(), convMsg.getConvMsgId(), convMsg.getMsgTime(),
                        convMsg.getContent(), convMsg.getRecallFlag());
    }

    @Override
    public void onTimeout() {
        TransportLogger.logWarning(logTag, "Send Packet Failed, ConvID:" + convId + " ConvMsgID:" + convMessageId);
        // Reports the same convId, start ID and size the packet was built with, so the listener
        // knows which page failed.
        operateNotification.onConvMessagesTimeout(convId, convMessageId, size);
    }
}
