/*
 * Builds the chat list row for text messages: a BurnTextListItem when isBurn is set, otherwise a
 * TextChatItem.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.TextChatItem;
import com.nd.module_im.im.widget.chat_listitem.burn.BurnTextListItem;
import com.nd.module_im.viewInterface.chat.item.ItemViewFactory;

public class IdentityViewFactory implements ItemViewFactory {
    @Override
    public View createView(Context context, boolean isFromSelf, boolean isBurn) {
        // Both branches get isFromSelf unchanged, so only the burn flag decides which class is
        // built.
        return isBurn ? new BurnTextListItem(context, isFromSelf) : new TextChatItem(context, isFromSelf);
    }
}
