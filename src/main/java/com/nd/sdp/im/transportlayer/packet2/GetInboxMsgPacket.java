/*
 * Pulls up to a given number of inbox messages for the current user from the sync service,
 * starting at a given inbox position. getBytes reads the user ID from the TransportManager when it
 * runs and addresses the sync URI built from it. handleResponse converts each
 * InboxMsgArrivedNotify with ArriveMessageConverter and reports the result through
 * onInboxMessagesReceived, with an empty list on a parse failure. A timeout reports the original
 * start position and limit.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Sync.GetInboxMsgRequest;
import com.nd.sdp.im.protobuf.rpc.Sync.GetInboxMsgResponse;
import com.nd.sdp.im.protobuf.rpc.Sync.InboxMsgArrivedNotify;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.TransportManager;
import com.nd.sdp.im.transportlayer.Utils.ArriveMessageConverter;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet.UriFactory;

import java.util.ArrayList;

/**
 * 拉取指定消息位置开始的一些消息.
 *
 */
public class GetInboxMsgPacket extends TransportPacket {
    private static final String logTag = GetInboxMsgPacket.class.getSimpleName();

    private long startInboxId;
    private int limit;

    /**
     * 构造方法.
     * @param startInboxId 起始消息位置
     * @param limit 限制条数
     */
    public GetInboxMsgPacket(long startInboxId, int limit) {
        // Both the start position and the limit must be positive; zero or less throws.
        if ((startInboxId <= 0) || (limit <= 0)) {
            throw new IllegalArgumentException("Params startInboxId or limit must be negative.");
        }
        this.startInboxId = startInboxId;
        this.limit = limit;
        this.cacheable = false;
    }

    @Override
    public byte[] getBytes() {
        logGeneratedSeq();

        byte[] data = null;
        // 取用户ID.
        TransportManager mgr = TransportLayerFactory.getInstance().getTransportManager();
        // The user ID is fetched each time getBytes runs rather than stored in the packet, so if
        // the manager has no user ID yet, getBytes returns null.
        String uid = mgr.getUserIdString();
        if (TextUtils.isEmpty(uid)) {
            return data;
        }

        // 获取同步的InBox消息
        Uri uri = UriFactory.buildSyncUri(uid);
        
        GetInboxMsgRequest getInBoxMsgReq =
                GetInboxMsgRequest.newBuilder().setStartInboxId(startInboxId).setLimit(limit).build();
        RequestMsg reqmsg = RequestMsg.newBuilder().setMethodId(0x5014).setSeq(getSeq()).setData(getInBoxMsgReq.toByteString()).build();
        Body body = Body.newBuilder().addTargets(uri).addMsgs(reqmsg.toByteString()).build();

        data = MessageUtils.packBody(body.toByteArray());
        return data;
    }

    @Override
    public void handleResponse(RpcPacket data) {
        if (data != null) {
            this.recordResponse(data);
            try {
                ArrayList<SDPArriveMessage> listMsg;
                GetInboxMsgResponse getInboxMsgResponse = GetInboxMsgResponse.parseFrom(data.getData());
                // Reading by getMsgCount and getMsg keeps the response's order; conversions that
                // return null are dropped, so listMsg may hold fewer messages than msgCount.
                int msgCount = getInboxMsgResponse.getMsgCount();

                listMsg = new ArrayList<SDPArriveMessage>();
                for (int i = 0; i < msgCount; i++) {
                    InboxMsgArrivedNotify chatMsg = getInboxMsgResponse.getMsg(i);
                    SDPArriveMessage msg = ArriveMessageConverter.toArriveMessage(chatMsg);
                    if (msg != null) {
                        listMsg.add(msg);
                    }
                }
                // The callback fires even when the list is empty.
                operateNotification.onInboxMessagesReceived(listMsg);       
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                // 发生异常，回调空结果
                TransportLogger.logError(logTag, "Error Happened in Complete:" + e.getLocalizedMessage());
                // A parse failure is logged and then reported as an empty result, the same as a
                // response with no messages, so the listener cannot tell the two cases apart.
                ArrayList<SDPArriveMessage> listMsg = new ArrayList<SDPArriveMessage>();
                operateNotification.onInboxMessagesReceived(listMsg);
            }
        }
    }

    @Override
    public void onTimeout() {
        operateNotification.onInboxMessagesTimeout(startInboxId, limit);
    }
}
