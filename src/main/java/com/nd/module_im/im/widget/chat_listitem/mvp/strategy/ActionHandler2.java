/*
 * Action run on a chat message; ResendAction needs setMessage called before execute.
 */
package com.nd.module_im.im.widget.chat_listitem.mvp.strategy;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 针对聊天消息执行的操作
 */
public interface ActionHandler2 {
    void execute();
    void setMessage(ISDPMessage message);
}
