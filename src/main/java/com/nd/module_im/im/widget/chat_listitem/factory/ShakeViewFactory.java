/*
 * Builds a ShakeMessageView for each call, passing the sender side through and ignoring the burn
 * flag entirely.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ShakeMessageView;
import com.nd.module_im.viewInterface.chat.item.ItemViewFactory;

public class ShakeViewFactory implements ItemViewFactory {
    @Override
    public View createView(Context context, boolean isFromSelf, boolean isBurn) {
        return new ShakeMessageView(context, isFromSelf);
    }
}
