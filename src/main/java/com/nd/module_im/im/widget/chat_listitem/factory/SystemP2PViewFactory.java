/*
 * Builds a ChatListItemView_System_P2P for each call; neither the sender side nor the burn flag
 * reaches the view.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_System_P2P;
import com.nd.module_im.viewInterface.chat.item.ItemViewFactory;

public class SystemP2PViewFactory implements ItemViewFactory {
    @Override
    public View createView(Context context, boolean isFromSelf, boolean isBurn) {
        return new ChatListItemView_System_P2P(context);
    }
}
