/*
 * Builds the chat list row for article messages: each call returns a new ArticleItemView, ignoring
 * both the sender side and burn flag.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.psp.IMRelevant.ArticleItemView;
import com.nd.module_im.viewInterface.chat.item.ItemViewFactory;

public class ArticleViewFactory implements ItemViewFactory {
    @Override
    public View createView(Context context, boolean isFromSelf, boolean isBurn) {
        return new ArticleItemView(context);
    }
}
