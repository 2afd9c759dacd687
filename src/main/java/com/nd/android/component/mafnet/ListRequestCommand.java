/*
 * Runs a BaseRequest through RequestExecutor to get the raw response text, then parses it with
 * Jackson as a JSON array of resultClass elements.
 */
package com.nd.android.component.mafnet;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;
import java.util.List;

public class ListRequestCommand <T> extends RequestCommand {

	private BaseRequest request;
	private Class<T> resultClass;
	private HashMap<String, String> headers;
    
	/**
	 * With this constructor headers stays null, and RequestExecutor then adds no headers.
	 */
	public ListRequestCommand(BaseRequest request , Class<T> resultClass){
		this.request=request;
		this.resultClass=resultClass;
	}
	
	public ListRequestCommand(BaseRequest request, HashMap<String, String> headers, Class<T> resultClass){
		this.request=request;
		this.resultClass=resultClass;
		this.headers=headers;
	}
	
	@Override
	public Object execute() throws Exception {
		
		
		return executeList();
	}
	
	public List<T> executeList() throws Exception {

		// Asking for String lets the element type be applied afterwards, since a Class<T> alone
		// cannot express List<T>; with caching on, the cached value is this string.
		String response = RequestExecutor.execute(request, headers, String.class);
		
		if(TextUtils.isEmpty(response)){
			// An empty or null response gives null, not an empty list.
			return null;
		}else{
			ObjectMapper objMapper = new ObjectMapper();
			// For example, with resultClass User, "[{...},{...}]" becomes a List of two User
			// objects; a parse failure propagates out of execute.
			JavaType javaType = objMapper.getTypeFactory().constructCollectionType(List.class, resultClass);
			return (List<T>) objMapper.readValue(response, javaType);
		}
		
	}
}
