/*
 * Builds the chat list row for voice messages: an EphemeralChatItemView when isBurn is set,
 * otherwise an AudioMessageView.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.AudioMessageView;
import com.nd.module_im.im.widget.chat_listitem.burn.EphemeralChatItemView;
import com.nd.module_im.viewInterface.chat.item.ItemViewFactory;

/**
 * 可阅后即焚的语音消息
 */
public class BurnableViewFactory implements ItemViewFactory {
    @Override
    public View createView(Context context, boolean isFromSelf, boolean isBurn) {
        // Both branches get isFromSelf unchanged, so only the burn flag decides which class is
        // built.
        return isBurn ? new EphemeralChatItemView(context, isFromSelf) : new AudioMessageView(context, isFromSelf);
    }
}
