/*
 * Returns a new GroupChatBean on each call. The factory registers it for FILE_ASSISTANT only when
 * ImFeatureConfig shows the file aide.
 */
package com.nd.module_im.viewInterface.recentConversation.conversation;

import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.im.bean.GroupChatBean;

/**
 * oa文件小助手
 */
public class FileAssistantCreator implements ConversationCreator{
    @Override
    public ConversationBean createConversation() {
        return new GroupChatBean();
    }
}
