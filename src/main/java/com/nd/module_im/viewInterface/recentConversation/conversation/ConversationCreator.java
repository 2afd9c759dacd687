/*
 * Produces a ConversationBean, which RecentConversationFactory then binds and caches.
 */
package com.nd.module_im.viewInterface.recentConversation.conversation;

import com.nd.module_im.im.bean.ConversationBean;

public interface ConversationCreator
{
	ConversationBean createConversation();
}
