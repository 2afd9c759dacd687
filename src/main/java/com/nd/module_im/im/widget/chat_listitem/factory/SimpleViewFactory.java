/*
 * Builds a LinkMessageView for each call, passing the sender side through and ignoring the burn
 * flag entirely.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.LinkMessageView;
import com.nd.module_im.viewInterface.chat.item.ItemViewFactory;

public class SimpleViewFactory implements ItemViewFactory {
    @Override
    public View createView(Context context, boolean isFromSelf, boolean isBurn) {
        return new LinkMessageView(context, isFromSelf);
    }

}
