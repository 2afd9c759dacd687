/*
 * Chooses and caches the session getter that serves file-transfer sessions for a conversation.
 * getSessionByConversationId looks up the conversation through _IMManager and uses the group
 * getter only for FILE content in a group conversation; every other pairing uses the person
 * getter. The CNF and official getters are chosen directly by their own methods. Each getter is
 * created on first use and kept afterwards. The flag bFromServerDirectly picks between
 * getSessionFromServer and getSession. clear empties every getter created so far, and
 * _IMManager.stopIM(boolean) calls it.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import nd.sdp.android.im.core.transmit.session.base.ISessionGetter;
import nd.sdp.android.im.core.transmit.session.impl.BaseSessionGetter;
import nd.sdp.android.im.core.transmit.session.impl.CNFSessionGetter;
import nd.sdp.android.im.core.transmit.session.impl.GroupSessionGetter;
import nd.sdp.android.im.core.transmit.session.impl.OfficialSessionGetter;
import nd.sdp.android.im.core.transmit.session.impl.PersonSessionGetter;
import nd.sdp.android.im.core.utils.IMCoreConfig;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public enum SessionProvider {
	
	instance;
	
	/**
	 * These fields stay null until first use; clear empties each getter but keeps the objects.
	 */
	private PersonSessionGetter mPersonSessionGetter;
	private GroupSessionGetter mGroupSessionGetter;
	private CNFSessionGetter mCNFSessionGetter;
	private OfficialSessionGetter mOfficialSessionGetter;

	/**
	 * 通过ConversationId得到Session
	 * @param conversationId 会话id
	 * @param bFromServerDirectly 是否直接到服务器取session
	 * @param type 文件类型
	 * @return TransmitSession
	 */
	public TransmitSession getSessionByConversationId(String conversationId, boolean bFromServerDirectly, ContentType type){

		ISessionGetter getter = getSessionGetter(conversationId, type);
		// Returns null only when no conversation exists for the id.
		if(getter == null)
			return null;
		
		// When true, the server is queried through getSessionFromServer; when false, getSession is
		// used.
		if(bFromServerDirectly)
			return getter.getSessionFromServer(conversationId);
		else
			return getter.getSession(conversationId);
	}

	private ISessionGetter getSessionGetter(String conversationId, ContentType type) {
		BaseSessionGetter getter;
		Conversation conversation = _IMManager.instance.getConversation(conversationId);
		if(conversation == null)
			return null;
		
		int entityGroupType = conversation.getEntityGroupType();
		// For example, a group conversation sending IMAGE content, or a person conversation
		// sending FILE, both fall through to the person getter.
		if(entityGroupType == EntityGroupType.GROUP.getValue() && type == ContentType.FILE){
			
			// 群会话中的文件使用群session
			if(mGroupSessionGetter == null)
				mGroupSessionGetter = new GroupSessionGetter();
			getter = mGroupSessionGetter;
			
		}else{
		
			if(mPersonSessionGetter == null)
				mPersonSessionGetter = new PersonSessionGetter();
			getter = mPersonSessionGetter;
		}
		
		return getter;
	}
	
	/**
	 * 通过会话Id得到CNF任务的Session
	 * @param conversationId 会话id
	 * @param bFromServerDirectly 是否直接到服务器取session
	 * @return TransmitSession
	 */
	public TransmitSession getSessionForCNF(String conversationId,  boolean bFromServerDirectly) {
		// Unlike the conversation-based lookup, this method never checks whether the conversation
		// exists.
		if(mCNFSessionGetter == null)
			mCNFSessionGetter = new CNFSessionGetter();
		if(bFromServerDirectly)
			return mCNFSessionGetter.getSessionFromServer(conversationId);
		else
			return mCNFSessionGetter.getSession(conversationId);
	}

	/**
	 * 通过会话Id得到官微任务的Session
	 * @param conversationId 会话id
	 * @param bFromServerDirectly 是否直接到服务器取session
	 * @return TransmitSession
	 */
	public TransmitSession getSessionForPsp(String conversationId,
			boolean bFromServerDirectly) {
		// This method likewise uses the official getter for any id, whatever the conversation
		// type.
		if(mOfficialSessionGetter == null)
			mOfficialSessionGetter = new OfficialSessionGetter();
		if(bFromServerDirectly)
			return mOfficialSessionGetter.getSessionFromServer(conversationId);
		else
			return mOfficialSessionGetter.getSession(conversationId);
	}

	/**
	 * 清除缓存
	 */
	public void clear(){
		IMCoreConfig.log("chatLog", "clear session provider");
		
		// Only getters that have been created are cleared.
		if(mPersonSessionGetter != null)
			mPersonSessionGetter.clear();
		
		if(mGroupSessionGetter != null)
			mGroupSessionGetter.clear();
		
		if(mCNFSessionGetter != null)
			mCNFSessionGetter.clear();

		if(mOfficialSessionGetter != null)
			mOfficialSessionGetter.clear();
	}
	
}
