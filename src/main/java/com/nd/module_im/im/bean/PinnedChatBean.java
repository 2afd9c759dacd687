/*
 * Conversation bean whose constructor sets pinned to true, nothing more.
 */
package com.nd.module_im.im.bean;

public class PinnedChatBean extends ConversationBean {

    public PinnedChatBean(){
        pinned = true;
    }
}
