/*
 * Returns a new StrangerChatBean on each call. RecentConversationFactory registers it for PERSON
 * conversations.
 */
package com.nd.module_im.viewInterface.recentConversation.conversation;

import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.im.bean.StrangerChatBean;

public class PersonCreator implements ConversationCreator
{

	@Override
	public ConversationBean createConversation() {
		return new StrangerChatBean();
	}
}
