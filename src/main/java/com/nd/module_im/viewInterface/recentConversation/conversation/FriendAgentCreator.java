/*
 * Returns a new DiscussChatBean on each call. RecentConversationFactory registers it for
 * FRIEND_AGENT conversations.
 */
package com.nd.module_im.viewInterface.recentConversation.conversation;

import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.im.bean.DiscussChatBean;

public class FriendAgentCreator implements ConversationCreator
{
	@Override
	public ConversationBean createConversation() {
		return new DiscussChatBean();
	}
}
