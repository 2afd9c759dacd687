/*
 * Builds the chat list row for picture messages: a BurnPictureListItem when isBurn is set,
 * otherwise a plain PictureMessageView.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.PictureMessageView;
import com.nd.module_im.im.widget.chat_listitem.burn.BurnPictureListItem;
import com.nd.module_im.viewInterface.chat.item.ItemViewFactory;

public class BurnableOrPlainViewFactory implements ItemViewFactory {
    @Override
    public View createView(Context context, boolean isFromSelf, boolean isBurn) {
        // Both branches get isFromSelf unchanged, so only the burn flag decides which class is
        // built.
        return isBurn ? new BurnPictureListItem(context, isFromSelf) : new PictureMessageView(context, isFromSelf);
    }
}
