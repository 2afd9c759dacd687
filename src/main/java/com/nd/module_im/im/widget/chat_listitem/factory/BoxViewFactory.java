/*
 * Builds the chat list row for box messages, choosing the send layout for the user's own messages
 * and the receive layout otherwise.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.BoxMessageItemView;
import com.nd.module_im.viewInterface.chat.item.ItemViewFactory;

public class BoxViewFactory implements ItemViewFactory {
    @Override
    public View createView(Context context, boolean isFromSelf, boolean isBurn) {
        // isFromSelf both picks the layout and goes to the view itself; the burn flag is ignored.
        return new BoxMessageItemView(context, isFromSelf ? R.layout.im_chat_list_item_box_send : R.layout.im_chat_list_item_box_receive, isFromSelf);
    }
}
