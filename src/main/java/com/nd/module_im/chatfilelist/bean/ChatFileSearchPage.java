/*
 * Extends ChatFilePage with the search key that produced the page.
 */
package com.nd.module_im.chatfilelist.bean;

public class ChatFileSearchPage extends ChatFilePage {


	public String getKey() {
		return key;
	}

	public void setKey(String mKey) {
		this.key = mKey;
	}

	private String key;
}
