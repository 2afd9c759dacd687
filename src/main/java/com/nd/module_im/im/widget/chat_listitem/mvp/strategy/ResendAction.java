/*
 * Resends a chat message through its conversation. setMessage must be called before execute, which
 * checks the network first and shows a connection-failure toast instead of resending when no
 * network is available.
 */
package com.nd.module_im.im.widget.chat_listitem.mvp.strategy;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;

import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息重发的操作
 */
public class ResendAction implements ActionHandler2 {
     private Context context;
     /**
      * Null until setMessage is called; execute reads its conversation id only on the
      * network-available path.
      */
     private ISDPMessage message;

    public ResendAction(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToastRes(context, R.string.im_chat_connect_failuer_toast);
        } else {
            // The conversation is looked up by the message's id; when none is found, the resend is
            // skipped with no toast or error.
            Conversation conv = _IMManager.instance.getConversation(message.getConversationId());
            if (conv != null) {
                conv.resendMessage(message);
            }
        }
    }

    @Override
    public void setMessage(@NonNull ISDPMessage message) {
        this.message = message;
    }
}
