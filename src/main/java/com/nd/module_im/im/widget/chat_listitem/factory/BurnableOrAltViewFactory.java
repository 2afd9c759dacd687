/*
 * Builds the chat list row for video messages: a burn-after-reading video item when isBurn is set,
 * otherwise the ordinary VideoChatItem.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.VideoChatItem;
import com.nd.module_im.im.widget.chat_listitem.burn.BurnVideoListItem;
import com.nd.module_im.viewInterface.chat.item.ItemViewFactory;

/**
 * 可阅后即焚的Video
 */
public class BurnableOrAltViewFactory implements ItemViewFactory {
    @Override
    public View createView(Context context, boolean isFromSelf, boolean isBurn) {
        // Both branches get isFromSelf unchanged, so only the burn flag decides which class is
        // built.
        return isBurn ? new BurnVideoListItem(context, isFromSelf) : new VideoChatItem(context, isFromSelf);
    }
}
