/*
 * Executes a BaseRequest with a two-level cache: an in-memory CacheFacade entry first, then a row
 * stored through RequestCacheDao, then the network through ClientResource. A fresh network result
 * is written back to both levels. Expired entries are deleted as they are found.
 */
package com.nd.android.component.mafnet;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.component.mafnet.cache.CacheEntry;
import com.nd.android.component.mafnet.cache.CacheExpiry;
import com.nd.android.component.mafnet.cache.CacheFacade;
import com.nd.android.component.mafnet.dao.RequestCache;
import com.nd.android.component.mafnet.dao.RequestCacheDao;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RequestExecutor {

	public static <T> T execute(BaseRequest request, HashMap<String, String> headers, Class<T> resultClass) throws ResourceException{
		
		// The key is computed once, and only when caching is on, then reused when the result is
		// stored at the end.
		boolean isCache=request.isCache();
		String requestKey=null;
		if(isCache){
			requestKey=request.getRequestKey();
			if(CacheFacade.isCached(requestKey)){
				if(CacheFacade.isCacheValid(requestKey)){


					CacheEntry<T> cacheInfo=CacheFacade.getCache(requestKey);
					try {
						Log.i("CACHE", "response from cache="+new ObjectMapper().writeValueAsString(cacheInfo.getResult()));
					} catch (JsonProcessingException e) {
						e.printStackTrace();
					}
					// A valid in-memory entry is returned without touching the database or the
					// network.
					return cacheInfo.getResult();
				}else{
					Log.i("CACHE", "cache invalid, delete old cache");
					// An expired memory entry is removed from memory and from the database, then
					// control falls through to the network request.
					CacheFacade.removeCache(requestKey);
					RequestCacheDao cacheDao=new RequestCacheDao();
					cacheDao.deleteByKey(requestKey);
				}
			}else{
				RequestCacheDao cacheDao=new RequestCacheDao();
				RequestCache cacheData=cacheDao.queryByKey(requestKey);
				if(cacheData!=null){
					// On a memory miss, the database row is checked against its own start time and
					// valid length at the current time.
					boolean isValid=CacheExpiry.isWithin(cacheData.getStartTime(), cacheData.getValidLength(), System.currentTimeMillis());
					if(isValid){
						Log.i("CACHE", "response from local_db="+cacheData.getResultJson());
						T result;
						try {
							result = new ObjectMapper().readValue(cacheData.getResultJson(), resultClass);

							// The restored memory entry gets the current time as its start, not
							// the stored start time.
							CacheEntry newCacheInfo=new CacheEntry(cacheData.getValidLength(), System.currentTimeMillis(), result);
							CacheFacade.putCache(requestKey, newCacheInfo);  
							return result; 
						} catch (IOException e) {
							// If the stored JSON cannot be parsed, the row is kept and the request
							// falls through to the network.
							e.printStackTrace();
						}
						
					}else{
						// An expired database row is deleted before the network request.
						cacheDao.deleteByKey(requestKey);
					}
				}
			}
		}
		
		Map<String, Object> binds=request.getBindMap();
		Object fieldObj=request.getFieldObj();
		String paramsStr=request.getParamsString();
		String uri="";
        // Query parameters are appended after '?', e.g. url "/users" with "page=1" becomes
        // "/users?page=1".
        if(!TextUtils.isEmpty(paramsStr)){
        	uri=request.getUrl()+"?"+paramsStr;
        }else{
        	uri=request.getUrl();
        }
        
		ClientResource cr = new ClientResource(uri);
		// Read timeout is 45 seconds, in milliseconds.
		cr.setReadTimeout(45 * 1000);

		if (headers != null && headers.size() > 0) {
			for (String arg : headers.keySet()) {
				cr.addHeader(arg, headers.get(arg));
			}
		}

		if (binds != null && !binds.isEmpty()) {
			cr.bindArgument(binds);
		}
		if (fieldObj != null) {
			// getFieldObj returns an empty map when no body fields exist, so addField is still
			// called in that case.
			cr.addField(fieldObj);
		}

		Log.d("HttpUtil execute", "uri=" + cr.getURI());
        
		T result = null;
		switch (request.getHttpType()) {
		case DELETE:
			result = (T) cr.delete(resultClass);
			break;
		case GET:
			result = (T) cr.get(resultClass);
			break;
		case POST:
			result = (T) cr.post(resultClass);
			break;
		case PUT:
			result = (T) cr.put(resultClass);
			break;
		// Types not listed leave result null, and that null is still cached below.
		default:
			break;
		}
		
		// Exceptions from the HTTP call propagate before this point, so only successful responses
		// are cached.
		if(isCache){
			
			// Memory and database entries share this start time and the CacheProvider valid
			// length.
			CacheEntry<T> newCacheInfo=new CacheEntry<T>(request.getCacheValidLength(), System.currentTimeMillis(), result);
			CacheFacade.putCache(requestKey, newCacheInfo);
			
			RequestCache cacheData=new RequestCache();
			cacheData.setRequestKey(requestKey);
			cacheData.setStartTime(newCacheInfo.getStartTime());
			cacheData.setValidLength(newCacheInfo.getValidLength());
			try {
				String resultJson=new ObjectMapper().writeValueAsString(result);
				cacheData.setResultJson(resultJson);
				
				RequestCacheDao cacheDao=new RequestCacheDao();
		        cacheDao.saveOrUpdate(cacheData);
		        
			} catch (JsonProcessingException e) {
				// If JSON serialization fails, the memory entry is kept but nothing is saved to
				// the database.
				e.printStackTrace();
			}
			
		}

		return result;
	}

	
	
}
