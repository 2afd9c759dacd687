package com.nd.android.slp.teacher.net.js;

/** 网页通过 slp_api.callNative(type, json) 调用本地功能 */
public interface JsCallback {

	void callNative(String type, String json);
}
