/*
 * Subclass of ConversationBean that adds no state or behaviour.
 */
package com.nd.module_im.im.bean;

public class RecentChatBean extends ConversationBean {
}
