/*
 * Helpers for the RPC packet path. packBody and unpackPacket pass bytes to the current
 * AuthProvider from AuthProviderManager for encoding and decoding. applyBody parses a decoded
 * packet's body, copies request or response fields into the packet and notifies the
 * PacketObserver. getConversationId reads a conversation id from a URI's resource data.
 * describeMessage and logResponse format records for logging, and isCurrentSession compares an id
 * with the live connection's session id.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.transportlayer.auth.AuthProvider;
import com.nd.sdp.im.transportlayer.auth.AuthProviderManager;
import com.nd.sdp.im.transportlayer.callback.ConnectionCallback;
import com.nd.sdp.im.transportlayer.innnerManager.PacketObserver;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

import java.util.List;

public class MessageUtils {
    public static String getConversationId(Package.Uri uri) {
    	String s = "";
    	if(uri==null){
    		return s;
    	}
        if (uri != null) {
            Common.UriResourceConversation uriConv = null;
            try {
				// A URI without resource data, or with data that isn't a UriResourceConversation,
				// yields "".
				if (uri.hasResourceData()){
					uriConv = Common.UriResourceConversation.parseFrom(uri.getResourceData());
					return uriConv.getConvid();
				}
			}catch (InvalidProtocolBufferException e) {
				 e.printStackTrace();
			}
        }
        return s;
    }
    public static String describeMessage(SendMessageRecord msg){
        String s;
        if(msg == null){
            return null;
        }
        s = "ConvID:" + msg.getConversationId()
                + " MsgID:" + msg.getMsgId()
                + " LocalMsgID:" + msg.getLocalMsgID()
                + " Time:" + msg.getTime()
                + " InboxMsgID:" + msg.getInboxMsgId()
                + " Seq:" + msg.getSeq()
                + " ContentType:" + msg.getContentType()
                + " MsgSeq:" + msg.getMsgSeq()
                + " IsResend:" + msg.getResend();
        return s;
    }
    
    public static byte[] packBody(byte[] bytesMsgBody){
    	AuthProvider mProvider = AuthProviderManager.getInstance().getProvider();
    	// The provider is asked to encode with op byte 1; this method adds nothing else to the
    	// body.
    	return mProvider.encodeCommand((byte)1, bytesMsgBody);
    }

    public static void logResponse(String TAG,RpcPacket data ){
        if(data == null|| TextUtils.isEmpty(TAG))
            return;
        TransportLogger.logWarning(TAG,"Response Seq:" + data.getSeq() + " StatusCode:" + data.getStatusCode() + " ErrorMsg:" + data.getErrMsg());
    }
    
    public static boolean isCurrentSession(long sessionID) {
    	ConnectionCallback connectionOperator = TransportLayerInnerFactory.getInstance().getConnectionOperator();
    	long lCurSessionID = connectionOperator.getSessionId();
    	// A zero on either side counts as no session, so two zero ids never match.
    	return ((lCurSessionID != 0) && (sessionID != 0) && (lCurSessionID == sessionID));
    }
    
    public static RpcPacket unpackPacket(byte op, byte[] bytesRawContent, int nRawContentLength) {
    	AuthProvider mProvider = AuthProviderManager.getInstance().getProvider();
    	return mProvider.decodePacket(op, bytesRawContent, nRawContentLength);
    }
    
    public static void applyBody(RpcPacket msg){
        try {

            // Any parse failure, in the body or in one of its messages, ends the loop. Messages
            // before it have already been applied and sent to the observer.
            Package.Body rpcbody =  Package.Body.parseFrom(msg.getBody());
            if(rpcbody.hasFrom()){
	            msg.setUri(rpcbody.getFrom());
            }
	        List<ByteString> list = rpcbody.getMsgsList();
            // Each message in the body is written into the same RpcPacket, and the observer is
            // notified after each one. Fields a later message doesn't carry keep the earlier
            // message's values.
            for(ByteString bystr : list){
                // Operation 1 parses a RequestMsg and 2 a ResponseMsg. For any other operation,
                // the observer still gets the packet, changed only by the from URI.
                if(msg.getOperation() == 1){
                    Package.RequestMsg reqmsg =  Package.RequestMsg.parseFrom((bystr));
                    applyRequest(msg,reqmsg);
                }else if(msg.getOperation() == 2){
                	Package.ResponseMsg respmsg =  Package.ResponseMsg.parseFrom((bystr));
                    applyResponse(msg,respmsg);
                }
                
                PacketObserver obs = TransportLayerInnerFactory.getInstance().getPacketTransportObserver();
                if(null != obs) {
                	obs.onDataReceived(msg);
                } 
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void applyRequest(RpcPacket msg,Package.RequestMsg reqMsg){
        if(reqMsg.hasMethodId()){
            msg.setMethodId(reqMsg.getMethodId());
        }
        if(reqMsg.hasData()){
            msg.setData(reqMsg.getData());
        }
    }

    private static void applyResponse(RpcPacket msg,Package.ResponseMsg respMsg){
    	// seq is set even when absent, and then holds the protobuf default. Error code, error
    	// message and data are set only when present, so other values stay.
    	int seq = respMsg.getSeq();
    	msg.setSeq(seq);
        if(respMsg.hasErrCode()){
            msg.setStatusCode(respMsg.getErrCode());
        }
        if(respMsg.hasErrMsg()){
            msg.setErrMsg(respMsg.getErrMsg());
        }
        if(respMsg.hasData()){
            msg.setData(respMsg.getData());
        }
    }
}
