/*
 * Returns a new PinnedChatBean on each call. RecentConversationFactory registers it for GROUP
 * conversations.
 */
package com.nd.module_im.viewInterface.recentConversation.conversation;

import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.im.bean.PinnedChatBean;

public class GroupCreator implements ConversationCreator
{

	@Override
	public ConversationBean createConversation() {
		return new PinnedChatBean();
	}
}
