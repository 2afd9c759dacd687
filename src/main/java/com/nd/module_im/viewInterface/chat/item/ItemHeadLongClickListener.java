package com.nd.module_im.viewInterface.chat.item;

/**
 * Item头像LongClick监听回调
 *
 */
public interface ItemHeadLongClickListener {

	/**
	 * @param userName 头像所属用户名
	 */
	void onHeadLongClick(String userName);
}
