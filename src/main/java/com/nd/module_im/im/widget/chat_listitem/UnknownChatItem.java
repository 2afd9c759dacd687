/*
 * Shows a fixed unknown-message text in the system item layout instead of loading display text
 * asynchronously.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class UnknownChatItem extends SystemChatItem {
    public UnknownChatItem(Context context) {
        super(context);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // No subscription is started, so messageSubscription stays null and the inherited clear
        // has nothing to cancel.
        this.message = message;
        titleView.setText(R.string.im_chat_unknown_message);
        timeDivider.setData(message);
    }
}
