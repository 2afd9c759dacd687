/*
 * Turns SDK Conversation objects into ConversationBean view models and pools them by conversation
 * id. At class load a static block fills a table that maps each MessageEntity to a creator.
 * createRecentConversation derives a MessageEntity from each conversation's chatter URI and group
 * flag, asks the matching creator for a bean, binds the bean and caches it. Later calls for the
 * same id return the pooled bean until clear() empties the pool.
 */
package com.nd.module_im.viewInterface.recentConversation.conversation;

import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.psp.IMRelevant.PspConversationFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 *	最近会话工厂
 */
public enum RecentConversationFactory
{
	/**
	 * Enum constant used as the process-wide singleton; the static block below registers the
	 * creators on it.
	 */
	instance;
	
	private HashMap<MessageEntity, ConversationCreator> mCreatorHashMap = new HashMap<MessageEntity, ConversationCreator>();
	
	private ConcurrentHashMap<String, ConversationBean> mConversationMap = new ConcurrentHashMap<String, ConversationBean>();
	
	
	static {
		instance.registerCreator(MessageEntity.PERSON, new PersonCreator());
		// Read once, at class initialisation. If the file aide is hidden at that moment,
		// FILE_ASSISTANT conversations find no creator and get a null bean.
		if (ImFeatureConfig.getFileAideVisible()) {
			//oa文件小助手
			instance.registerCreator(MessageEntity.FILE_ASSISTANT, new FileAssistantCreator());
		}
		instance.registerCreator(MessageEntity.GROUP, new GroupCreator());
		instance.registerCreator(MessageEntity.FRIEND_AGENT, new FriendAgentCreator());
		instance.registerCreator(MessageEntity.GROUP_AGENT, new GroupAgentCreator());
		instance.registerCreator(MessageEntity.PUBLIC_NUMBER, new PspConversationFactory());
		instance.registerCreator(MessageEntity.APP_AGENT, new AppAgentCreator());
	}
	
	public void registerCreator(MessageEntity pEntity, ConversationCreator pCreator) {
		// A second registration for the same entity is ignored, so a creator registered in the
		// static block cannot be replaced by a later call.
		if (!mCreatorHashMap.containsKey(pEntity)) {
			mCreatorHashMap.put(pEntity, pCreator);
		}
	}
	
	/**
	 *	生成最近会话 
	 *	{@link #clear()}
	 */
	public ConversationBean createRecentConversation(Conversation pConversation) {
		ConversationBean recentConversation = null;
		if (pConversation == null) {
			Logger.e("chat", "createRecentConversation null conversation");
		} else if (pConversation.getLatestMessage() == null && TextUtils.isEmpty(ConversationUtils.getDraftContent(pConversation))) {
			// Reached when the conversation has neither a latest message nor draft text; such a
			// conversation gets no bean.
			Logger.e("chat", "createRecentConversation null latest message:"+pConversation.toString());
		} else if (mConversationMap.containsKey(pConversation.getConversationId())) {
			// A pooled bean is returned as it is; the Conversation passed in is not bound to it
			// again.
			recentConversation = mConversationMap.get(pConversation.getConversationId());
		} else {
			boolean isGroup = ConversationUtils.isGroupConversation(pConversation);
			// The entity depends on the chatter URI together with the group flag; a pair that maps
			// to no entity yields null and no bean.
			MessageEntity pEntity =  MessageEntity.getType(pConversation.getChatterUri(), isGroup);
			if (pEntity == null) {
				Logger.e("chat", "createRecentConversation null MessageEntity:"+pConversation.toString());
			} else {
				ConversationCreator creator = mCreatorHashMap.get(pEntity);
				if (creator == null) {
					Logger.e("chat", "createRecentConversation null IRecentConversationCreator:"+pConversation.toString());
				} else {
					recentConversation = creator.createConversation();
					if (recentConversation != null) {
						recentConversation.bindConversation(pConversation);
						mConversationMap.put(pConversation.getConversationId(), recentConversation);
					}
				}
			}
		}
		return recentConversation;
	}
	
	/**
	 *	清除对象池
	 */
	public void clear() {
		mConversationMap.clear();
	}
}
