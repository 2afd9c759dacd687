/*
 * Returns a new RecentChatBean on each call. RecentConversationFactory registers it for
 * GROUP_AGENT conversations.
 */
package com.nd.module_im.viewInterface.recentConversation.conversation;

import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.im.bean.RecentChatBean;

public class GroupAgentCreator implements ConversationCreator
{

	@Override
	public ConversationBean createConversation() {
		return new RecentChatBean();
	}
}
