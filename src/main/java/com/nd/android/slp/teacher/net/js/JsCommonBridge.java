/*
 * Exposes one JavaScript-callable method that forwards a message type and JSON payload to a
 * JsCallback.
 */
package com.nd.android.slp.teacher.net.js;

import android.webkit.JavascriptInterface;

public class JsCommonBridge {

	private JsCallback jsCallback;

	/**
	 * Built without a callback, so every callNative call is silently dropped.
	 */
	public JsCommonBridge() {

		super();

	}

	public JsCommonBridge(JsCallback jsCallback) {

		super();

		this.jsCallback = jsCallback;

	}

	@JavascriptInterface
	public void callNative(String type, String jsonString) {
		if (jsCallback != null) {
			jsCallback.callNative(type, jsonString);
		}
	}
}
