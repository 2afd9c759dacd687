/*
 * Queries the sync service for the online state of a list of user IDs and reports each result
 * separately. getBytes addresses the sync URI derived from the transport manager's current URI.
 * handleResponse parses the online info list, converts each entry to an IMOnlineInfo and sends it
 * to the notifier. The packet is high priority, single-attempt and not cacheable.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Sync.OnlineInfo;
import com.nd.sdp.im.protobuf.rpc.Sync.QueryOnlineInfoRequest;
import com.nd.sdp.im.protobuf.rpc.Sync.QueryOnlineInfoResponse;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet.UriFactory;

import java.util.List;

/**
 * 查询在线信息包
 *
 */
public class QueryOnlineInfoPacket extends TransportPacket {

    private List<String> uids;

    public QueryOnlineInfoPacket(List<String> uids) {
        super(MessagePriority.HIGH, 60, 1);
        if (uids == null || uids.isEmpty()) {
            throw new IllegalArgumentException("Uid list can not be empty.");
        }
        // The list is kept as given and sent whole through addAllUids in getBytes.
        this.uids = uids;
        cacheable = false;
    }

    @Override
    public byte[] getBytes() {
        // The seq is logged before the URI check, so a log line appears even when getBytes then
        // returns null.
        logGeneratedSeq();

        String strCurrentUri = TransportLayerFactory.getInstance().getTransportManager().getCurrentUri();
        if (TextUtils.isEmpty(strCurrentUri)) {
            // With no current URI there is nowhere to address the query, so no bytes are produced.
            return null;
        }
        Uri uri = UriFactory.buildSyncUri(strCurrentUri);
        QueryOnlineInfoRequest queryOnlineInfoRequest = QueryOnlineInfoRequest.newBuilder().addAllUids(uids).build();
        RequestMsg requestMsg = RequestMsg.newBuilder().setMethodId(20503).setSeq(seq)
                .setData(queryOnlineInfoRequest.toByteString()).build();

        Body body = Body.newBuilder().addTargets(uri).addMsgs(requestMsg.toByteString()).build();
        return MessageUtils.packBody(body.toByteArray());
    }

    @Override
    public void handleResponse(RpcPacket data) {
        // The status code is not checked. A body that parses to an empty list ends without any
        // notification.
        if (data == null) {
            return;
        }

        recordResponse(data);
        try {
            QueryOnlineInfoResponse onlineInfoResponse = QueryOnlineInfoResponse.parseFrom(data.getData());
            List<OnlineInfo> onlineInfos = onlineInfoResponse.getOnlineInfosList();
            if (onlineInfos == null || onlineInfos.isEmpty()) {
                return;
            }
            for (OnlineInfo o : onlineInfos) {
                if (o != null) {
                    IMOnlineInfo onlineInfo = toIMOnlineInfo(o);
                    if (onlineInfo != null) {
                        // One notification is sent per user; entries that are null, or that
                        // convert to null, are skipped.
                        operateNotification.onOnlineInfoReceived(onlineInfo);
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    private IMOnlineInfo toIMOnlineInfo(OnlineInfo onlineInfo) {
        if (onlineInfo == null) {
            return null;
        }
        IMOnlineInfo imOnlineInfo = new IMOnlineInfo();
        imOnlineInfo.uid = onlineInfo.getUid();
        // The online flag is taken from the iospushing field as it stands.
        imOnlineInfo.online = onlineInfo.getIospushing();
        // Platform types become an int array, or null when the list is empty.
        imOnlineInfo.onlineTypes = toIntArray(onlineInfo.getOnlinePlatformTypeList());
        return imOnlineInfo;
    }

    @Override
    public void onTimeout() {
    }

    private int[] toIntArray(List<Integer> list) {
        if (list == null || list.isEmpty()) {
            // Returns null rather than an empty array, so readers of onlineTypes must handle null.
            // A list of 1 and 3 becomes int[]{1, 3}.
            return null;
        }
        int[] array = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
