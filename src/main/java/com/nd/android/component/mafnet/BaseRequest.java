/*
 * Base class for REST requests described by annotations. Class-level UrlProvider, ApiProvider and
 * CacheProvider supply the URL, HTTP method and cache settings. Field-level RestfulFieldProvider
 * sorts the subclass's declared fields into path binds, query parameters or body fields.
 * RequestExecutor reads these through the getters and uses getRequestKey to look up and store
 * cached responses. Only fields declared directly on the concrete class are scanned, through
 * reflection.
 */
package com.nd.android.component.mafnet;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.component.mafnet.cache.CacheFacade;
import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.CacheProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;
import com.nd.smartcan.commons.util.security.MD5;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseRequest {

	/**
	 * Returns an empty string when the class has no UrlProvider; any ClassNotFoundException is
	 * only printed and the same empty default is returned.
	 */
	public String getUrl() {
		String url = "";
		try {
			Class classObject = Class.forName(getClass().getName());
			boolean hasUrlProvider = classObject.isAnnotationPresent(UrlProvider.class);

			if (hasUrlProvider) {
				UrlProvider urlProvider = (UrlProvider) classObject.getAnnotation(UrlProvider.class);
				url = urlProvider.url();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}
	
    public HttpType getHttpType(){
    	try {
			Class classObject = Class.forName(getClass().getName());
			boolean hasApiProvider = classObject.isAnnotationPresent(ApiProvider.class);

			if (hasApiProvider) {
				ApiProvider apiProvider = (ApiProvider) classObject.getAnnotation(ApiProvider.class);
				
				return apiProvider.type();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Without an ApiProvider annotation the request is sent as GET.
		return HttpType.GET;
    }
    
    public boolean isCache(){
    	try {
			Class classObject = Class.forName(getClass().getName());
			boolean hasCacheProvider = classObject.isAnnotationPresent(CacheProvider.class);

			if (hasCacheProvider) {
				CacheProvider cacheProvider = (CacheProvider) classObject.getAnnotation(CacheProvider.class);
				
				return cacheProvider.cache();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Without a CacheProvider annotation, caching is off, and getCacheValidLength below
		// returns 0.
		return false;
    }
    
    public int getCacheValidLength(){
    	try {
			Class classObject = Class.forName(getClass().getName());
			boolean hasCacheProvider = classObject.isAnnotationPresent(CacheProvider.class);

			if (hasCacheProvider) {
				CacheProvider cacheProvider = (CacheProvider) classObject.getAnnotation(CacheProvider.class);
				
				return cacheProvider.validLength();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
    }
    
    
    /**
     * The key is the MD5 of the URL followed by the JSON of every field, whatever its
     * RestfulFieldProvider settings. Two requests with the same URL and equal field values
     * therefore share a cache entry, and changing any field gives a new key.
     */
    public String getRequestKey(){
    	ObjectMapper objMapper = new ObjectMapper();
    	// Only the fields are the request's state; its getters derive from them (getRequestKey itself among them).
    	objMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
    			.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    	String jsonStr="";
    	try {
    		jsonStr=objMapper.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			// If serialization fails, jsonStr stays empty, so the key then depends only on the
			// URL.
			e.printStackTrace();
		}
 
    	Log.d("getRequestKey", "jsonStr="+jsonStr);
        return MD5.getMD5(getUrl()+jsonStr);
    }

	/**
	 * Collects only fields that are annotated, not ignored, and typed BIND, keyed by field name; a
	 * null field value is still put into the map.
	 */
	public Map<String, Object> getBindMap() {
		Map<String, Object> binds = new HashMap<String, Object>();
		Field[] declaredFields = this.getClass().getDeclaredFields();
		for (int i = 0; i < declaredFields.length; i++) {
			Field field = declaredFields[i];
			try {
				// setAccessible lets private subclass fields be read; an IllegalAccessException
				// skips only that field.
				field.setAccessible(true);
				RestfulFieldProvider fieldProvider = field.getAnnotation(RestfulFieldProvider.class);
				Object value = field.get(this);
				if (fieldProvider != null && fieldProvider.ignoreField() == false && fieldProvider.type() == FieldType.BIND) {
					binds.put(field.getName(), value);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return binds;
	}
	
	public void deleteCache(){
		// Uses the same key as RequestExecutor, so the fields must hold the values they had when
		// the response was cached.
		CacheFacade.removeCache(getRequestKey());
	}
	
	/**
	 * Builds the query string from PARAMS fields. For example, page=1 and name "a b" give
	 * "page=1&name=a+b", because URLEncoder encodes a space as '+'. The pair order follows
	 * getDeclaredFields, which the JDK does not define.
	 */
	public String getParamsString(){
		StringBuilder paramsBuilder = new StringBuilder();
		Field[] declaredFields = this.getClass().getDeclaredFields();
		for (int i = 0; i < declaredFields.length; i++) {
			Field field = declaredFields[i];
			try {
				field.setAccessible(true);
				RestfulFieldProvider fieldProvider = field.getAnnotation(RestfulFieldProvider.class);
				Object value = field.get(this);
				if (fieldProvider != null && fieldProvider.ignoreField() == false && fieldProvider.type() == FieldType.PARAMS) {
					if(paramsBuilder.length()!=0){
						// The '&' goes before every pair except the first, so the result never
						// starts or ends with a separator; it is empty when no field qualifies.
						paramsBuilder.append("&");
					}
					paramsBuilder.append(field.getName());
					paramsBuilder.append("=");
					String valueStr=null;
					try {
						// Concatenating with "" turns a null value into the text "null" rather
						// than omitting the parameter.
						valueStr=URLEncoder.encode(value+"","UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					paramsBuilder.append(valueStr);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return paramsBuilder.toString();	
		
		
	}

	/**
	 * Builds the request body. Unannotated fields and non-ignored FIELD fields go into a map keyed
	 * by field name. Ignored fields and fields typed BIND or PARAMS are left out.
	 */
	public Object getFieldObj()
	{
		Field[] declaredFields = this.getClass().getDeclaredFields();
		Map<String, Object> fields = new HashMap<String, Object>();
		for (int i = 0; i < declaredFields.length; i++) {
			Field field = declaredFields[i];
			try {
				field.setAccessible(true);
				RestfulFieldProvider fieldProvider = field.getAnnotation(RestfulFieldProvider.class);
				Object value = field.get(this);
				if (fieldProvider == null) {
					fields.put(field.getName(), value);
				} else if (fieldProvider.ignoreField() == false && fieldProvider.type() == FieldType.FIELD) {
					// a complete field is used as the whole body
					if (fieldProvider.completeField()) {
						// The first completeField encountered returns its value alone and discards
						// the map built so far, so any later fields are not scanned.
						return value;
					}
					fields.put(field.getName(), value);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		// When no field qualifies, an empty map is returned, not null.
		return fields;
	}
	

}
