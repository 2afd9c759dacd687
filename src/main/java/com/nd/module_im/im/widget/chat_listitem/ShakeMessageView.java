/*
 * Reuses TextChatItem and only overrides createItemPresenter, which builds the ChatItemView from
 * the shake send or receive layout chosen by isSelf.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.base.ChatItemView;

@SuppressLint("ViewConstructor")
public class ShakeMessageView extends TextChatItem {

    public ShakeMessageView(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @NonNull
    @Override
    public ChatItemView createItemPresenter(Context context, boolean isSelf) {
        return new ChatItemView(context, isSelf ? R.layout.im_chat_list_item_shake_send : R.layout.im_chat_list_item_shake_receive, this);
    }
}
