package com.nd.module_im.viewInterface.chat.item;

/**
 * Item头像LongClick监听回调
 *
 */
public interface ItemHeadLongClickListener {

	/**
	 * @param uid 头像所属用户的uid
	 */
	void onHeadLongClick(String uid);
}
