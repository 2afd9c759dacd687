package com.nd.module_im.psp.IMRelevant;

import com.nd.module_im.im.bean.ConversationBean;

/**
 * public number conversation entity
 */
public class PspConversationItem extends ConversationBean {
}
