/*
 * Requests the receipt summaries, the unread counts, for several messages of one conversation from
 * the dispatch service. getBytes puts every message ID into a GetConvMsgReceiptSummaryRequest
 * addressed to that conversation's dispatch URI. handleResponse turns each returned ReceiptSummary
 * into its aidl counterpart and calls onReceiptsLoaded. A timeout calls onReceiptsTimeout without
 * arguments, and a parse failure is only printed.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Dispatch.GetConvMsgReceiptSummaryRequest;
import com.nd.sdp.im.protobuf.rpc.Dispatch.GetConvMsgReceiptSummaryResponse;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Persistence.ReceiptSummary;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet.UriFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉取某个会话下多个离线包的回执信息.
 */
public class GetReceiptSummaryPacket extends TransportPacket {

    private String convId;
    private long[] convMsgIds;

    /**
     * 构造方法.
     *
     * @param convId      离线包所在会话id
     * @param convMsgIds  离线包id数组
     */
    public GetReceiptSummaryPacket(String convId, long[] convMsgIds) {
        if (TextUtils.isEmpty(convId)) {
            throw new IllegalArgumentException("Param convId can not be empty.");
        }
        
        if (convMsgIds == null || convMsgIds.length == 0) {
            throw new IllegalArgumentException("Param convMsgIdArray can not be empty.");
        }
        this.convId = convId;
        // The array object itself is stored, so changes the caller makes before getBytes runs are
        // sent.
        this.convMsgIds = convMsgIds;
    }

    @Override
    public byte[] getBytes() {
        logGeneratedSeq();
        byte[] data = null;

        // 构建消息地址
        Uri uri = UriFactory.buildDispUri(convId);
        
        // 构建请求对象
        GetConvMsgReceiptSummaryRequest.Builder requestBuilder = GetConvMsgReceiptSummaryRequest.newBuilder();
        // Every ID is added in array order, with duplicates and non-positive values included.
        for (long convMsgId : convMsgIds) {
            requestBuilder.addConvMsgId(convMsgId);
        }
        GetConvMsgReceiptSummaryRequest request = requestBuilder.build();
        
        // 构建RPC
        RequestMsg reqmsg =
                RequestMsg.newBuilder().setMethodId(28728).setSeq(getSeq()).setData(request.toByteString()).build();
        Body body = Body.newBuilder().addTargets(uri).addMsgs(reqmsg.toByteString()).build();
        
        byte[] bodyData = body.toByteArray();
        data = MessageUtils.packBody(bodyData);
        return data;
    }

    @Override
    public void handleResponse(RpcPacket data) {
        if (data != null) {
            this.recordResponse(data);
            
            try {
                // The conversation ID from the response URI only decides whether to report; if it
                // is empty, nothing is reported. The callback uses the packet's own convId.
                String getConvId = MessageUtils.getConversationId(data.getUri());
                if (!TextUtils.isEmpty(getConvId)) {
                    // 解析获取回执统计的结果
                    GetConvMsgReceiptSummaryResponse summaryResponse =
                            GetConvMsgReceiptSummaryResponse.parseFrom(data.getData());
                    List<ReceiptSummary> sdpReceiptSummaries = summaryResponse.getSummaryList();
                    List<com.nd.sdp.core.aidl.ReceiptSummary> receiptSummaries =
                            new ArrayList<com.nd.sdp.core.aidl.ReceiptSummary>();
                    for (ReceiptSummary sdpReceiptSummary: sdpReceiptSummaries) {
                        // Each entry keeps its message ID and unread count, in the response's
                        // order.
                        receiptSummaries.add(
                                new com.nd.sdp.core.aidl.ReceiptSummary(
                                        sdpReceiptSummary.getConvMsgId(), sdpReceiptSummary.getUnreadNum()));
                    }
                    
                    // 回调接口调用
                    operateNotification.onReceiptsLoaded(this.convId, receiptSummaries);
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTimeout() {
        // No conversation or message IDs are passed, so this call alone does not tell the listener
        // which request timed out.
        operateNotification.onReceiptsTimeout();
    }
}
