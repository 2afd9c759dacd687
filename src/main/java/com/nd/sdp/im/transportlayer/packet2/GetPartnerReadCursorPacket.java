/*
 * Fetches, in one batch request, the read cursor each partner has reached in their conversation,
 * and forwards them as AIDL cursor objects. getBytes turns every PartnerInfo into a protobuf
 * partner entry, handleResponse converts the returned cursors, and onTimeout tells the notifier
 * that no cursors arrived. The packet uses the no-argument base constructor, so it gets a freshly
 * generated seq and the default priority.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Dispatch.GetPartnerReadCursorBatchRequest;
import com.nd.sdp.im.protobuf.rpc.Dispatch.GetPartnerReadCursorBatchResponse;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet.UriFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取会话对方的已读游标包
 *
 */
public class GetPartnerReadCursorPacket extends TransportPacket {

    private static final String TAG = GetPartnerReadCursorPacket.class.getSimpleName();

    /**
     * 会话对方信息
     */
    private List<PartnerInfo> partnerInfos;

    /**
     * The list is stored as given and read again in getBytes, so it must hold at least one entry;
     * getBytes uses the first one for the target URI.
     */
    public GetPartnerReadCursorPacket(List<PartnerInfo> partnerInfos) {
        if (partnerInfos == null || partnerInfos.isEmpty()) {
            throw new IllegalArgumentException("Param partnerInfos can not be empty.");
        }
        this.partnerInfos = partnerInfos;
    }

    @Override
    public void handleResponse(RpcPacket data) {
        // The status code is not checked here, so any body that parses is forwarded.
        if (data == null) {
            return;
        }

        recordResponse(data);
        Uri u = data.getUri();
        try {
            String convid = MessageUtils.getConversationId(u);
            // An empty conversation ID in the response URI drops the whole batch without
            // notification.
            if (!TextUtils.isEmpty(convid)) {
                GetPartnerReadCursorBatchResponse response = GetPartnerReadCursorBatchResponse
                        .parseFrom(data.getData());
                List<Dispatch.ConvReadCursor> sdpConvReadCursors = response.getPartnerCursorsList();
                // Each entry keeps the conversation ID, cursor and time. A response with no
                // cursors still notifies, with an empty list.
                List<ConvReadCursor> convReadCursors = new ArrayList<>();
                for (Dispatch.ConvReadCursor convReadCursor : sdpConvReadCursors) {
                    convReadCursors.add(new ConvReadCursor(convReadCursor.getConv().getConvid(), convReadCursor
                            .getCursor(), convReadCursor.getTime()));
                }
                operateNotification.onPartnerReadCursorsReceived(convReadCursors);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeout() {
        // The timeout is reported once for the whole batch, not once per partner.
        operateNotification.onPartnerReadCursorsTimeout();
    }

    @Override
    public byte[] getBytes() {
        logGeneratedSeq();

        GetPartnerReadCursorBatchRequest.Builder batchRequestBuilder = GetPartnerReadCursorBatchRequest.newBuilder();
        for (PartnerInfo partnerInfo : partnerInfos) {
            String convId = partnerInfo.getConvId();
            String uid = partnerInfo.getUid();
            batchRequestBuilder.addPartner(Persistence.PartnerInfo.newBuilder().setConvid(convId).setUid(uid).build());
        }
        GetPartnerReadCursorBatchRequest request = batchRequestBuilder.build();
        RequestMsg requestMsg = RequestMsg.newBuilder().setMethodId(28736)
                .setSeq(getSeq()).setData(request.toByteString()).build();
        // Only the first partner's conversation builds the target URI. For partners in
        // conversations A and B, the request goes to A's dispatch URI but still asks for B's
        // cursor.
        Body body = Body.newBuilder().addTargets(UriFactory.buildDispUri(partnerInfos.get(0).getConvId()))
                .addMsgs(requestMsg.toByteString()).build();
        return MessageUtils.packBody(body.toByteArray());
    }
}
