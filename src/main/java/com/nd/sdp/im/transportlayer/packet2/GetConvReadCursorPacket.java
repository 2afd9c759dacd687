/*
 * Fetches the read cursor, the last read message ID, of several conversations in one batch request
 * and hands the results up as aidl ConvReadCursor objects. getBytes drops empty IDs, builds a
 * GetConvReadCursorBatchRequest and sends it to the dispatch URI of the first remaining ID.
 * handleResponse converts each returned cursor and calls onReadCursorsReceived. Parse failures and
 * timeouts are only printed or logged.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Common.ConversationID;
import com.nd.sdp.im.protobuf.rpc.Dispatch.ConvReadCursor;
import com.nd.sdp.im.protobuf.rpc.Dispatch.GetConvReadCursorBatchRequest;
import com.nd.sdp.im.protobuf.rpc.Dispatch.GetConvReadCursorBatchResponse;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet.UriFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取多个会话的已读会话游标.
 *
 */
public class GetConvReadCursorPacket extends TransportPacket {
    private static final String logTag = GetConvReadCursorPacket.class.getSimpleName();

    private List<String> conversationIds;

    /**
     * 构造方法.
     *
     * @param convIdList 会话Id列表
     */
    public GetConvReadCursorPacket(List<String> convIdList) {
        // This packet allows up to 5 retries instead of the default single retry.
        super(MessagePriority.MIDDLE, DEFAULT_OVERTIME_IN_SEC, 5);
        // Only null or empty lists are rejected here; a list that holds only empty strings passes
        // and is caught in getBytes.
        if ((convIdList == null) || (convIdList.size() <= 0)) {
            throw new IllegalArgumentException("Conversation id list can not be empty.");
        }
        // The caller's list object itself is kept, so changes made to it before getBytes runs
        // change what is sent.
        this.conversationIds = convIdList;
    }

    @Override
    public byte[] getBytes() {
        logGeneratedSeq();

        byte[] data = null;

        List<ConversationID> listData = new ArrayList<ConversationID>();

        for (String strConvID : this.conversationIds) {
            if (!TextUtils.isEmpty(strConvID)) {
                ConversationID convID = ConversationID.newBuilder().setConvid(strConvID).build();
                listData.add(convID);
            }
        }

        // If every ID was empty, getBytes returns null instead of a packet body.
        if (listData.size() <= 0) {
            return data;
        }

        GetConvReadCursorBatchRequest ackreq =
                GetConvReadCursorBatchRequest.newBuilder().addAllConvs(listData).build();

        // The whole batch goes to one URI built from the first non-empty ID: for ["", "a", "b"] it
        // is addressed by "a" and asks for both "a" and "b".
        Uri uri = UriFactory.buildDispUri(listData.get(0).getConvid());
        RequestMsg authbody =
                RequestMsg.newBuilder().setMethodId(0x7035).setSeq(getSeq()).setData(ackreq.toByteString()).build();
        Body body = Body.newBuilder().addTargets(uri).addMsgs(authbody.toByteString()).build();

        data = MessageUtils.packBody(body.toByteArray());
        return data;
    }

    @Override
    public void handleResponse(RpcPacket data) {
        if (data != null) {
            this.recordResponse(data);
            try {
                GetConvReadCursorBatchResponse ackRes =
                        GetConvReadCursorBatchResponse.parseFrom(data.getData());

                List<ConvReadCursor> listResp = ackRes.getCursorsList();
                // An empty cursor list produces no callback at all.
                if ((listResp != null) && (listResp.size() > 0)) {
                    ArrayList<com.nd.sdp.core.aidl.ConvReadCursor> cursors =
                            new ArrayList<com.nd.sdp.core.aidl.ConvReadCursor>();

                    for (ConvReadCursor convReadCursor : listResp) {
                        com.nd.sdp.core.aidl.ConvReadCursor newCursor =
                                new com.nd.sdp.core.aidl.ConvReadCursor();
                        // Each cursor maps to a conversation ID and its last read message ID, kept
                        // in the response's order.
                        newCursor.conversationId = convReadCursor.getConv().getConvid();
                        newCursor.lastReadMsgId = convReadCursor.getCursor();
                        cursors.add(newCursor);
                    }
                    operateNotification.onReadCursorsReceived(cursors);
                }
            } catch (InvalidProtocolBufferException e) {
                // A parse failure is only printed; no callback reaches the listener.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTimeout() {
        TransportLogger.logWarning(logTag, "SendPacket Failed");
    }
}
