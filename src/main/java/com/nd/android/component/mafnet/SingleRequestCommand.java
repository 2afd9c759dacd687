/*
 * Runs one BaseRequest through RequestExecutor and returns the response parsed directly as
 * resultClass, with whatever caching the request's annotations enable.
 */
package com.nd.android.component.mafnet;

import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;

public class SingleRequestCommand<T> extends RequestCommand<T>{

	
	private BaseRequest request;
	private Class<T> resultClass;
	private HashMap<String, String> headers;
    
	/**
	 * Leaves headers null, so RequestExecutor sends no extra headers.
	 */
	public SingleRequestCommand(BaseRequest request , Class<T> resultClass){
		this.request=request;
		this.resultClass=resultClass;
	}
	
	public SingleRequestCommand(BaseRequest request , HashMap<String, String> headers ,  Class<T> resultClass){
		this.request=request;
		this.resultClass=resultClass;
		this.headers = headers;
	}
	
	@Override
	public T execute() throws Exception {

		return RequestExecutor.execute(request, headers, resultClass);
	}
}
