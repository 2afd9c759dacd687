/*
 * Adapts CommandCallback to ResponseCallback, forwarding results unchanged and turning any failure
 * into an HTTP code, a server error code and a message.
 */
package com.nd.android.component.mafnet;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.command.CommandCallback;

public final class RequestCallbackAdapter<T> implements CommandCallback<T> {

	private ResponseCallback<T> callback;

	public RequestCallbackAdapter(ResponseCallback<T> callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(T result) {
		// A null callback makes both success and failure no-ops.
		if (callback != null) {
			callback.onSuccess(result);
		}
	}
	
	@Override
	public void onFail(Exception e) {
		if (callback != null) {
			String errorMsg="";
			String errorCode="";
			// These defaults reach onError whenever they are not overwritten: -1 for the HTTP code
			// and empty strings for the error code and message.
			int httpCode=-1;
			if (e != null) {
				if (e instanceof ResourceException){
					ResourceException resEx = (ResourceException)e;
					httpCode=resEx.getStatus().getCode();

					ExtraErrorInfo errorInfo = resEx.getExtraErrorInfo();
					if(errorInfo!=null){
						errorCode=errorInfo.getCode();
						errorMsg=errorInfo.getMessage();
					}
					// When the server sent no message, the cause's toString is used so that
					// onError still gets some text.
					if(TextUtils.isEmpty(errorMsg) && resEx.getCause()!=null){
						errorMsg=resEx.getCause().toString();
					}
				} else {
					Log.e("" + RequestCallbackAdapter.this, "net onFail", e);
					// Non-REST exceptions keep httpCode at -1 and errorCode empty; getMessage may
					// be null.
					errorMsg=e.getMessage();
				}
			}else{
				errorMsg="unknown error!";
			}
			callback.onError(httpCode, errorCode, errorMsg);
		}
	}
    

}
