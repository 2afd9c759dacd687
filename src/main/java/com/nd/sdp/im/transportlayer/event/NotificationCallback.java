/*
 * Handler contract for one notification code: report the code, report whether it is ready, and
 * handle the bundle.
 */
package com.nd.sdp.im.transportlayer.event;

import android.os.Bundle;

public interface NotificationCallback {

	/**
	 * 获取当前handler可处理的Code。
	 */
	int getCode();

	/**
	 * 处理接收到的消息。
	 */
	void handle(Bundle bundle);

	/**
	 * 是否准备好开始接收信息（有的handler需要注册，可以使用这个来判断）
	 */
	boolean isReady();

}
