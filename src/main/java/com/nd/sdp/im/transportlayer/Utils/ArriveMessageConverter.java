/*
 * Turns a protobuf inbox-arrival notification into an SDPArriveMessage. It copies the
 * conversation, message ids, time, read/ack/listen/recall flags, sequence, QoS and UTF-8 content.
 * It also resolves the sender URI to a service uid and reads the platform type out of that URI's
 * resource data. The receiving user id comes from the current TransportManager when one exists,
 * and null input yields null.
 */
package com.nd.sdp.im.transportlayer.Utils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.TransportManager;
import com.nd.sdp.im.transportlayer.packet.UriResolver;

public class ArriveMessageConverter {

	public static SDPArriveMessage toArriveMessage(Sync.InboxMsgArrivedNotify arrivedMsg) {
		if(arrivedMsg == null){
			return null;
		}
		String strConversationID = arrivedMsg.getConvid();
		Package.Uri uri = arrivedMsg.getSenderUaUri();
		// If resolving the sender throws, sender stays null and the message is still built and
		// returned.
		String sender = null;
		try {
			sender = ServiceUidUtils.toServiceUid(UriResolver
					.getTargetId(uri));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The inbox message id is 0 when the notification carries none.
		long inbox_msgId = 0;
		if (arrivedMsg.hasInboxMsgId()) {
			inbox_msgId = arrivedMsg.getInboxMsgId();
		}
		int convtype = arrivedMsg.getConvtype();
		long convMsgId = arrivedMsg.getConvMsgId();
		long msgTime = arrivedMsg.getMsgTime();

		boolean read = arrivedMsg.getRead();
		boolean ack = arrivedMsg.getAck();
		boolean listen = arrivedMsg.getListen();
		// Recall is false unless the notification carries the flag explicitly.
		boolean isRecall = false;
		int nPlatformType=getPlatformType(uri);
		
		long lMsgSeq = arrivedMsg.getMsgSeq();
		int qosFlag = arrivedMsg.getQosFlag();
		int flag = arrivedMsg.getFlag();
		
		if (arrivedMsg.hasRecallFlag()){
			isRecall = arrivedMsg.getRecallFlag();
		}
		
		String content = arrivedMsg.getContent().toStringUtf8();


		SDPArriveMessage message = new SDPArriveMessage();
		message.setConversationId(strConversationID);
		message.setContent(content);
		message.setSenderUri(sender);
		message.setMsgId(convMsgId);
		message.setTime(msgTime);
		message.setInboxMsgId(inbox_msgId);
		message.setRead(read);
		message.setConvType(convtype);
		message.setNeedAck(ack);
		message.setListen(listen);
		message.setRecall(isRecall);
		message.setType(nPlatformType);
		message.setMsgSeq(lMsgSeq);
		message.setQosFlag(qosFlag);
		message.setFlag(flag);
		TransportManager layerManager = TransportLayerFactory.getInstance().getTransportManager();
		// With no manager the uid is left unset. Long.parseLong throws NumberFormatException on a
		// non-numeric user id string, and that exception leaves this method.
		if(layerManager !=null){
			message.setUid(Long.parseLong(layerManager.getUserIdString()));
		}
		return message;
	}
	
	/**
	 * 获取平台类型
	 */
	private static int getPlatformType(Package.Uri uri){
		int platformType=0;
		if(uri==null){
			return platformType;
		}
		
		// Only resource type 1 is parsed as a UriResourceUserPoint. A null URI, any other type, or
		// unparseable data all give platform type 0.
		if(uri.getResourceType()!=1){
			return platformType;
		}
		
		try {
			Common.UriResourceUserPoint rschResource= Common.UriResourceUserPoint.parseFrom(uri.getResourceData());
			platformType=rschResource.getPlatformType();
		} catch (InvalidProtocolBufferException e) {
			// the platform type stays 0 when the resource data can't be parsed
		}
		return platformType;
	}

}
