/*
 * Tells the dispatch service which messages of one conversation were delivered, and keeps that
 * request in the packet store until the server answers with status 200. A new packet validates its
 * arguments and saves itself at once. A packet rebuilt from the store restores convId and
 * convMsgInfos from the stored JSON. getBytes lists every ConvMsgInfo in one request.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Dispatch.MarkConvMsgDeliveredRequest;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.cache.CachedPacket;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet.UriFactory;

import java.util.List;

/**
 * 标记已送达包
 *
 */
public class MarkDeliveredPacket extends CacheablePacket {

    /**
     * These serialized names are the keys in the stored JSON, so renaming them makes packets saved
     * earlier lose these fields on restore.
     */
    @Expose
    @SerializedName("conv_id")
    private String convId;
    @Expose
    @SerializedName("conv_msg_infos")
    private List<ConvMsgInfo> convMsgInfos;

    public MarkDeliveredPacket(String convId, List<ConvMsgInfo> convMsgInfos) {
        if (TextUtils.isEmpty(convId)) {
            throw new IllegalArgumentException("Param convId can not be empty.");
        }
        if (convMsgInfos == null || convMsgInfos.isEmpty()) {
            throw new IllegalArgumentException("Param convMsgInfos can not be empty.");
        }
        this.convId = convId;
        this.convMsgInfos = convMsgInfos;
        // Saving only after both checks pass keeps invalid packets out of the store. The fields
        // must be set first because toJson serializes them.
        saveToCache();
    }

    public String getConvId() {
        return convId;
    }

    public List<ConvMsgInfo> getConvMsgInfos() {
        return convMsgInfos;
    }

    public MarkDeliveredPacket(CachedPacket cachedPacket) {
        // The super constructor calls fromJson, which fills convId and convMsgInfos. These fields
        // have no initializers, so nothing resets them after the super call returns.
        super(cachedPacket);
    }

    @Override
    public void handleResponse(RpcPacket data) {
        if (data == null) {
            return;
        }
        // Deletion happens only on status 200; any other code leaves the stored copy in place.
        removeCachedOnSuccess(data.getStatusCode());
        recordResponse(data);
        TransportLogger.logInfo("MarkConvMsgDeliveredPacket response.");
    }

    private void removeCachedOnSuccess(int statusCode) {
        if (statusCode == 200) {
            cachedPacketOperator.deletePacket(cachedPacket);
        }
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public int getType() {
        // Type 2 is saved with the JSON to tag records of this packet kind.
        return 2;
    }

    @Override
    public TransportPacket fromJson(String packetContent) {
        // The cast holds because super.fromJson parses into this.getClass(). The parsed instance's
        // fields are then copied onto this packet.
        MarkDeliveredPacket markDeliveredPacket = (MarkDeliveredPacket) super.fromJson(packetContent);
        convMsgInfos = markDeliveredPacket.getConvMsgInfos();
        convId = markDeliveredPacket.getConvId();
        return markDeliveredPacket;
    }

    @Override
    public byte[] getBytes() {
        logGeneratedSeq();
        Uri uri = UriFactory.buildDispUri(convId);
        MarkConvMsgDeliveredRequest.Builder markConvMsgDeliveredRequestBuilder = MarkConvMsgDeliveredRequest
                .newBuilder();
        for (ConvMsgInfo convMsgInfo : convMsgInfos) {
            long convMsgId = convMsgInfo.getConvMsgId();
            String senderUid = convMsgInfo.getSenderUid();
            // Each entry carries the conversation message ID and the sender's UID, and all entries
            // go in one request to the conversation's dispatch URI.
            markConvMsgDeliveredRequestBuilder.addMsgInfo(Dispatch.ConvMsgInfo.newBuilder().setConvMsgId(convMsgId)
                    .setSenderUid(senderUid).build());
        }
        MarkConvMsgDeliveredRequest ackreq = markConvMsgDeliveredRequestBuilder.build();
        RequestMsg requestMsg = RequestMsg.newBuilder().setMethodId(28729)
                .setSeq(getSeq()).setData(ackreq.toByteString()).build();

        Body body = Body.newBuilder().addTargets(uri).addMsgs(requestMsg.toByteString()).build();
        return MessageUtils.packBody(body.toByteArray());
    }

}
