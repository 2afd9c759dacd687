/*
 * Supplies a new SingleChatBean on each call. RecentConversationFactory registers it under
 * APP_AGENT.
 */
package com.nd.module_im.viewInterface.recentConversation.conversation;

import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.im.bean.SingleChatBean;

public class AppAgentCreator implements ConversationCreator
{

	@Override
	public ConversationBean createConversation() {
		return new SingleChatBean();
	}
}
