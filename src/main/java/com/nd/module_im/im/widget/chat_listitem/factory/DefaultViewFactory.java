/*
 * Builds a FileMessageItemView for each call, passing the sender side through and ignoring the
 * burn flag, so these rows are never burn-after-reading items.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.FileMessageItemView;
import com.nd.module_im.viewInterface.chat.item.ItemViewFactory;

public class DefaultViewFactory implements ItemViewFactory {
    @Override
    public View createView(Context context, boolean isFromSelf, boolean isBurn) {
        return new FileMessageItemView(context, isFromSelf);
    }
}
