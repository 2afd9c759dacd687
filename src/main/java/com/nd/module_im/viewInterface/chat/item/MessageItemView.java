/*
 * A chat message row that is bound to one message and returns it, accepts long-click and avatar
 * long-click listeners, and can be cleared.
 */
package com.nd.module_im.viewInterface.chat.item;

import android.support.annotation.NonNull;
import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Message Item View
 *
 */
public interface MessageItemView {

	void setData(@NonNull ISDPMessage msg);

	ISDPMessage getData();

	void setLongClickListener(View.OnLongClickListener clickListener);

	void setChatItemHeadLongClick(ItemHeadLongClickListener headLongClickListener);

	void clear();
}
