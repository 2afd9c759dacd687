/*
 * Sends a personal sync message built from "msg" to the person conversation for "uid". Null or
 * empty parameters and an unknown uid are logged, and the handler always returns null.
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
 * @deprecated
 *
 */
@Deprecated
public class SendSyncMessagePersonalFunction extends BaseEventReceiver {

	public SendSyncMessagePersonalFunction() {
		super("send_customIMMessage_personal", "sendSyncMessagePersonal", false);
	}
	
	private MapScriptable handleParams(final Context context, final MapScriptable pars){
		if(pars==null || pars.isEmpty()){
			Logger.w("imComponent", "sendSyncMessage par is null or empty");
		}else{
			Logger.d("imComponent", "sendSyncMessagePersonal par="+pars.toString());
			// "uid", and later "msg", must be present, since each is read with toString.
			String uid = pars.get("uid").toString();
			Conversation conversation = MessageEntity.PERSON.getConversation(uid);
			if(conversation==null){
				Logger.e("sendSyncMessagePersonal", "get conversation fail:"+uid);
			}else{
				String msg = pars.get("msg").toString();
				// True whenever the "offline" key exists, whatever its value; it is passed
				// unchanged as the second argument of createPersonalSyncMessage.
				boolean globalNotOffline = pars.containsKey("offline");
				ISDPMessage message = MessageFactory.createPersonalSyncMessage(msg, globalNotOffline);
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
