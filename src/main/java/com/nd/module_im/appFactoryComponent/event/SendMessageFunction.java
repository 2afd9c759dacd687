/*
 * Forwards messages to one person or group conversation. The messages arrive as a JSON array, or
 * as JSON text, in the parameters. handleParams checks the keys and turns each array element into
 * a message through the forward message manager. It then maps the numeric type to P2P or GROUP and
 * passes the list to forwardMessages, which resolves the conversation and sends the messages in
 * list order. Failures are logged or printed, and null is always returned.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.im.util.ChatForwardMessageManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.EntityGroup;
import nd.sdp.android.im.core.entityGroup.EntityGroupManager;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 转发消息
 */
public class SendMessageFunction extends BaseEventReceiver {

	public SendMessageFunction() {
		super("event_ims_message_post", "sendMessage", false);
	}
	
	/**
	 * Returns the conversation registered under convId if there is one; otherwise it finds the
	 * peer uri. With no uri given, it takes the P2P entity group for convId and picks whichever
	 * uri is not the current user: first "A", second "B" and current user "A" give "B". Returns
	 * null when no uri is found.
	 */
	private Conversation getConversationByUri(String uri, String convId) throws Exception{
		Conversation conv = _IMManager.instance.getConversation(convId);
		if(conv==null){
			if(TextUtils.isEmpty(uri)){
				P2PEntityGroup p2pg = P2PEntityGroupManager.getByConversationId(convId);
				if(p2pg!=null){
					uri = p2pg.getFirstUri();
					if(ImGlobals.getCurrentUidString().equals(uri)){
						uri = p2pg.getSecondUri();
					}
				}
			}
			
			if(TextUtils.isEmpty(uri)){
				conv = null;
			}else{
				conv = MessageEntity.PERSON.getConversation(uri);
			}
		}
		return conv;
	}
	
	/**
	 * Uses the same fallback order for groups: the existing conversation, then the gid of the
	 * user's group matching convId, then the entity group's gid, and null if none of these gives a
	 * gid. A gid found among the user's groups replaces the one passed in.
	 */
	private Conversation getConversationByGroup(String gid, String convId) throws Exception{
		Conversation conv = _IMManager.instance.getConversation(convId);
		if(conv==null){
			if(!TextUtils.isEmpty(convId)){
				Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(convId);
				if(group!=null){
					gid = "" + group.getGid();
				}
			}
			
			//从EntityGroup中取
			if(TextUtils.isEmpty(gid)){
				EntityGroup entityGroup = EntityGroupManager.getByConversationId(convId);
				if(entityGroup!=null){
					gid = entityGroup.getGid();
				}
			}
			
			if(TextUtils.isEmpty(gid)){
				conv = null;
			}else{
				conv = MessageEntity.GROUP.getConversation(gid);
			}
		}
		return conv;
	}
	
	private void forwardMessages(List<ISDPMessage> msgs, EntityGroupType etype, String contactId, String convid){
		try{
			Conversation conversation = null;
			if(etype==EntityGroupType.P2P){
				conversation = getConversationByUri(contactId, convid);
			}else if(etype==EntityGroupType.GROUP){
				conversation = getConversationByGroup(contactId, convid);
			}
			
			if(conversation==null){
				Logger.e("ForwardMsgWithTarget", "conversation fail:unknown");
			}else{
				for(ISDPMessage msg : msgs){
					conversation.sendMessage(msg);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private MapScriptable handleParams(final Context context, final MapScriptable pars){
		if(pars==null || pars.isEmpty()){
			Logger.w("imComponent", " param is null");
		}else{
			// Needs "type", "message" and at least one of "conversation_id" or "URI"; if any of
			// these is missing, the case is logged and null is returned.
			if(!pars.containsKey("type")){
				Logger.w("imComponent", " type is not exists");
			}else if(!pars.containsKey("conversation_id") && !pars.containsKey("URI")){
				Logger.w("imComponent", " uri convid is not exists");
			}else if(!pars.containsKey("message")){
				Logger.w("imComponent", " message is not exists");
			}else{
				Object objMessages =  pars.get("message");
				JSONArray jMsgs = null;
				if(objMessages instanceof JSONArray){
					jMsgs = (JSONArray) objMessages;
				}else{
					String smsg = (String) objMessages;
					if(TextUtils.isEmpty(smsg)){
						Logger.w("imComponent", " message is empty");
						return null;
					}else{
						Logger.d("imComponent", " message = " + smsg);
					}
					try {
						// If the text does not parse, jMsgs stays null and the else branch at the
						// end logs the message as empty.
						jMsgs = new JSONArray(smsg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(jMsgs!=null && jMsgs.length()!=0){
					//解析
					List<ISDPMessage> msgs = new ArrayList<ISDPMessage>();
					int len = jMsgs.length();
					for(int i=0; i<len; i++){
						JSONObject obj = null;
						try {
							obj = jMsgs.getJSONObject(i);
						} catch (Exception e) {
							e.printStackTrace();
							// An element that is not a JSON object is skipped, and an element the
							// manager cannot turn into a message is dropped, so only the usable
							// elements are sent.
							continue;
						}
						
						if(obj==null){
							Logger.e("ForwardWithTarget", "object is null! " + objMessages);
						}else{
							ISDPMessage msg = ChatForwardMessageManager.INSTANCE.createMessageByForward(obj);
							if(msg!=null){
								msgs.add(msg);
							}
						}
					}
					
					if(msgs.isEmpty()){
						Logger.e("ForwardWithTarget", "msgs is empty! " + objMessages);
					}else{
						//发送
						int type = (Integer)pars.get("type");
						String uri = (String)pars.get("URI");
						String convid = (String)pars.get("conversation_id");
						EntityGroupType etype = null;
						// A type of 1 means a person and 2 means a group; any other value is
						// logged and nothing is sent.
						if(type==1){//p2p
							etype = EntityGroupType.P2P;
						}else if(type==2){//group
							etype = EntityGroupType.GROUP;
						}else{
							Logger.e("ForwardWithTarget", "error type! " + type);
							return null;
						}
						
						forwardMessages(msgs, etype, uri, convid);
					}
					
				}else{
					Logger.e("ForwardWithTarget", "msg is empty! " + objMessages);
				}
				
			}
		}
		return null;
	}
	
	@Override
	public MapScriptable handle(Context context, MapScriptable param) {
		return handleParams(context, param);
	}
}
