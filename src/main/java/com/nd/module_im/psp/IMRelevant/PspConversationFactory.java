/*
 * Tells the recent-conversation list to build its public-number entries as PspConversationItem
 * objects.
 */
package com.nd.module_im.psp.IMRelevant;

import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.viewInterface.recentConversation.conversation.ConversationCreator;

/**
 * for create public number conversation
 */
public class PspConversationFactory implements ConversationCreator {
    @Override
    public ConversationBean createConversation() {
        return new PspConversationItem();
    }
}
