/*
 * Receives the parsed result, or the error values RequestCallbackAdapter builds.
 */
package com.nd.android.component.mafnet;

public interface ResponseCallback<T> {

	void onSuccess(T t);
	
	void onError(int code, String errorCode, String message);
	

}
