/*
 * Holds the three registration values each platform event receiver reports (the event name, the
 * handler method name and whether the call is synchronous), so subclasses only implement handle.
 */
package com.nd.module_im.appFactoryComponent.event;

import com.nd.module_im.appFactoryComponent.events.EventReceiver2;

/**
 * 所有的平台事件接收类必须从本类扩展而来
 */
public abstract class BaseEventReceiver implements EventReceiver2{
	private String eventName = null;
	private String methodName = null;
	private boolean isSynchronous = false;

	/**
	 * Values are fixed at construction; EventReceiverRegistry keys receivers by methodName and
	 * skips platform registration when eventName is empty.
	 */
	public BaseEventReceiver(String eventName, String methodName,
			boolean isSynchronous) {
		this.eventName = eventName;
		this.methodName = methodName;
		this.isSynchronous = isSynchronous;
	}

	@Override
	public String getEventName() {
		return this.eventName;
	}

	@Override
	public String getMethodName() {
		return this.methodName;
	}

	@Override
	public boolean isSynchronous() {
		return this.isSynchronous;
	}
}
