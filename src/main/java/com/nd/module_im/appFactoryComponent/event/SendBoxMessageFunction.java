/*
 * Sends a box message built from the "msg" parameter to the person conversation for the "uid"
 * parameter. Null or empty parameters and a conversation that cannot be found are only logged, and
 * the handler always returns null.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 发送自定义消息
 */
@Deprecated
public class SendBoxMessageFunction extends BaseEventReceiver {

	public SendBoxMessageFunction() {
		super("send_box_message", "sendBoxMessage", false);
	}
	
	private MapScriptable handleParams(final Context context, final MapScriptable pars){
		if(pars==null || pars.isEmpty()){
			Logger.w("imComponent", "sendSyncMessage par is null or empty");
		}else{
			Logger.d("imComponent", "sendBoxMessage par="+pars.toString());
			// Both "uid" and "msg" are read with toString, so each key must be present once the
			// map is non-empty; a missing key throws instead of being logged.
			String uid = pars.get("uid").toString();
			Conversation conversation = MessageEntity.PERSON.getConversation(uid);
			if(conversation==null){
				Logger.e("sendBoxMessage", "get conversation fail:"+uid);
			}else{
				String msg = pars.get("msg").toString();
				ISDPMessage message = MessageFactory.createBoxMessage(msg);
				conversation.sendMessage(message);
			}
		}
		return null;
	}
	
	@Override
	public MapScriptable handle(Context context, MapScriptable param) {
		return handleParams(context, param);
	}
}
