/*
 * Sends a logout request with an empty payload and only logs the reply.
 */
package com.nd.sdp.im.transportlayer.packet2;

import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.UserAccess.LogoutRequest;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

/**
 * 注销包
 *
 */
public class LogoutPacket extends TransportPacket {

    public LogoutPacket() {
        super(MessagePriority.MIDDLE, 60, 1);
        // Marks the packet as not cacheable; it also has a single attempt and a timeout span of
        // 60.
        cacheable = false;
    }

    @Override
    public byte[] getBytes() {

        logGeneratedSeq();

        LogoutRequest logoutRequest = LogoutRequest.newBuilder().build();
        RequestMsg requestMsg = RequestMsg.newBuilder().setMethodId(16386).setSeq(seq)
                .setData(logoutRequest.toByteString()).build();

        // No target URI is added, so the body carries only the request message.
        Body body = Body.newBuilder().addMsgs(requestMsg.toByteString()).build();
        return MessageUtils.packBody(body.toByteArray());
    }

    @Override
    public void handleResponse(RpcPacket data) {

        if (data == null) {
            return;
        }

        // The status code is ignored: logging is the only effect of a reply, and a timeout does
        // nothing.
        recordResponse(data);
    }

    @Override
    public void onTimeout() {
    }



}
