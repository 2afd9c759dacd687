/*
 * Mutable pair of session id and path that resolveSession fills.
 */
package com.nd.module_im.chatfilelist.bean;

public class ChatFileSession {
	public String sessionId;
	public String path;
}
