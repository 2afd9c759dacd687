/*
 * Downloads content-service files on background threads and reports results to a DownloadListener
 * or a DownloadExceptionListener. downloadFile passes a raw dentry id and session to doDownload.
 * download goes through downloadWithSession, which first makes sure the entity has a session via
 * checkSession. It also retries once after a 403 from either the synchronous call or the async
 * failure callback. Failure callbacks go to the exception listener when it is set, otherwise to
 * the plain listener; success is reported only through the plain listener. The retryTime counter
 * is shared by every download on one instance.
 */
package com.nd.contentService;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.UUID;

public class ContentDownloader {

	/**
	 * Counts session refreshes made by checkSession on this instance; once it reaches 1,
	 * checkSession throws instead of refreshing and 403 retries stop.
	 */
	private int retryTime = 0;
	/**
	 * Runs on a new thread; dentryId must be a UUID string, otherwise UUID.fromString throws and
	 * the failure is reported through the listeners below.
	 */
	void downloadFile(final String url, final String dentryId, final int size, final UUID session, final String filePath , final DownloadListener listener, final DownloadExceptionListener exceptionListener){
		new Thread(new Runnable() { 
		     public void run() {
		    	 Log.v("xxxxxx", "url:" + url + " size:" +size);
		    	 try {
					
		    		 doDownload(null, UUID.fromString(dentryId),filePath, size, session, listener, exceptionListener,url);
				} catch (Exception e) {
					e.printStackTrace();
					// The plain listener's message comes from the exception's extra error info
					// when present, else the localized download-failure text.
					if(exceptionListener != null) {
						exceptionListener.onException(url, "", true, e);
					}else if(listener != null){
			    		 if(e instanceof DaoException){
			    			 if(((DaoException)e).getExtraErrorInfo() != null){
								 listener.onDownloadFail(url, ((DaoException)e).getExtraErrorInfo().getMessage(), 0);
							 }else{
								 listener.onDownloadFail(url, getFailMessage(null), 0);
							 }
				    	 }else if(e instanceof ResourceException){
				    		 if(((ResourceException)e).getExtraErrorInfo() != null){
								 listener.onDownloadFail(url, ((ResourceException)e).getExtraErrorInfo().getMessage(), 0);
				    		 }else{
								 listener.onDownloadFail(url, getFailMessage(null), 0);
				    		 }				    		
				    	 }else{
							 listener.onDownloadFail(url, getFailMessage(null), 0);
				    	 }
				     }
				} 
		    	 
		     } 
		   }).start();
	    

	}
	
	/**
	 * Builds a dentry from the id alone (path null here) and starts the SDK download with a
	 * listener that reports progress, failures and completion.
	 */
	private void doDownload(String path,UUID dentryId,final String saveFileLocal, int size, UUID session,
			final DownloadListener listener, final DownloadExceptionListener exceptionListener,final String url)
			throws Exception {
		Dentry dentry = new Dentry.DentryBuilder().setPath(path)
				.setDentryId(dentryId).build();

		final File file = new File(saveFileLocal);
		// Removing any old file matters because success is later judged only by the file existing
		// and being non-empty.
		if (file.exists()) {
			file.delete();
		}

		final String requestUrl = url;
		IDataProcessListener helistener = new IDataProcessListener() {
			long lastReported = 0;
			@Override
			public void onNotifyProgress(String remoteUrl, String localFile,
					boolean isUploadFile, long size, long totalSize) {
				Log.e("xxxxxx", " onNotifyProgress:" + size + "total:" + totalSize);
				// Reports the first callback, then again only when progress has advanced by more
				// than one sixteenth of the total. Example: total 1600, last 100; size 200 gives
				// 100<<4 = 1600, which is skipped, while size 201 gives 1616, which is reported.
				if(lastReported == 0 || ((size - lastReported ) << 4 > totalSize )){
					if(listener != null )
					listener.onProgress(url, size,totalSize);
					lastReported = size;
				}
				
			}
			
			@Override
			public void onNotifyPostFail(String url, String localFile,
					boolean isUploadFile, Exception pException) {
				if( pException  == null){
					Logger.e("ContentService_Download", "onNotifyPostFail : message is null");
				}else if(pException instanceof ResourceException){
					if(((ResourceException)pException).getExtraErrorInfo() != null ){
						Logger.e("ContentService_Download", "onNotifyPostFail ResourceException :" + ((ResourceException)pException).getExtraErrorInfo().getMessage());
					} else{
						Logger.e("ContentService_Download", "onNotifyPostFail ResourceException :" + pException.toString());	
					}		
				}else if(pException instanceof DaoException ){
					if(((DaoException)pException).getExtraErrorInfo() != null ){
						Logger.e("ContentService_Download", "onNotifyPostFail DaoException :" + ((DaoException)pException).getExtraErrorInfo().getMessage());
					} else{
						Logger.e("ContentService_Download", "onNotifyPostFail DaoException :" + pException.toString());	
					}				
				} else{
					String msg  =  pException.getMessage();
					if(TextUtils.isEmpty(msg)){
						Logger.e("ContentService_Download", "onNotifyPostFail : message is null");
					}else{
						Logger.e("ContentService_Download", "onNotifyPostFail : " + msg);
					}
				}
				if(exceptionListener != null){
					exceptionListener.onException(url, localFile, isUploadFile, pException);
				}else if(listener != null){
					// Reports the caller's request URL rather than the url parameter the SDK
					// passed to this callback.
					listener.onDownloadFail(requestUrl, pException == null ? getFailMessage(null) : pException.getMessage(), 0);
				}
			}
			
			@Override
			public void onNotifyBeginExecute(String url, String localFile,
					boolean isUploadFile) {
				Log.e("xxxxxx", "onNotifyBeginExecute");					
			}
			
			@Override
			public void onNotifyPostExecute(String remoteUrl, String localFile,
					boolean isUploadFile, Object resultObj) {
				Log.e("xxxxxx", "onNotifyPostExecute");	
				// The SDK finishing is not taken as success by itself; an empty or missing file is
				// reported as a failure.
				if(file.exists() && file.isFile() && file.length() > 0 ){
					if(listener != null) listener.onDownloadSuccess(url, saveFileLocal, "");
				}else{
					if(exceptionListener != null){
						exceptionListener.onException(url, "", true, new ContentServiceException(getFailMessage(null)));
					}else if(listener != null){
			    		listener.onDownloadFail(url, getFailMessage(null), 0);
			    	 }
				}
			
			}
		};

		Dentry.download(saveFileLocal, dentry, size, false, session, helistener);

	}
	
	
	
	/**
	 * Threaded entry point for entity-based downloads; any exception thrown by the session check
	 * or the download is routed to notifyError.
	 */
	void download(final Context context, final DownloadEntity entity , final DownloadListener listener,final DownloadExceptionListener exceptionListener){
		new Thread(new Runnable() { 
		     public void run() {
		    	 Log.v("xxxxxx", "url:" + entity.path + " size:" +entity.fileSize);
		    	 try {
					
		    		 downloadWithSession(context, entity, listener, exceptionListener);
				} catch (Exception e) {
					notifyError(context,e,entity,listener,exceptionListener);
				} 
		    	 
		     } 
		   }).start();
	    

	}
	
	
	private void downloadWithSession(final Context context, final DownloadEntity entity,
			final DownloadListener listener, final DownloadExceptionListener exceptionListener)
			throws Exception {
		// checkLocal true lets the listener fill in a session before an empty one forces a counted
		// refresh.
		if(!checkSession(context, entity, listener,true)){
			Logger.e("ContentService_Download", "checkSessionValid error");
			throw new ContentServiceException(getFailMessage(context));
		}
		final Dentry dentry = new Dentry.DentryBuilder().setPath(entity.path)
				.setDentryId(UUID.fromString(entity.dentryId)).build();

		// Stale file removed so the non-empty check in onNotifyPostExecute reflects only this
		// download.
		final File file = new File(entity.saveFile.getAbsolutePath());
		if (file.exists()) {
			file.delete();
		}

		final IDataProcessListener helistener = new IDataProcessListener() {
			long lastReported = 0;
			@Override
			public void onNotifyProgress(String url, String localFile,
					boolean isUploadFile, long size, long totalSize) {
				Log.e("xxxxxx", " onNotifyProgress:" + size + "total:" + totalSize);
				if(lastReported == 0 || ((size - lastReported ) << 4 > totalSize )){
					if(listener != null )
					listener.onProgress(entity.url, size,totalSize);
					lastReported = size;
				}
			}
			
			@Override
			public void onNotifyPostFail(String url, String localFile,
					boolean isUploadFile, Exception pException) {
				Log.e("xxxxxx", "onNotifyPostFail");
				// A 403 clears the session. While retryTime is below 1, a new thread runs
				// checkSession with checkLocal false, which asks the listener for a new session
				// and raises retryTime. It then reruns the download with this same listener. The
				// return skips the failure report for this attempt; once retryTime has been
				// raised, a later 403 falls through to it.
				if(isSessionExpired(pException)){
					entity.session = "";
					if(retryTime < 1){
						final IDataProcessListener self = this;
						new Thread(new Runnable() { 
						     public void run() {
						    	 try {
						    		 if(checkSession(context,entity, listener,false)){
										Dentry.download(entity.saveFile.getAbsolutePath(), dentry, entity.fileSize, false, UUID.fromString(entity.session), self);
						    		 }
								} catch (Exception e) {
									notifyError(context,e,entity,listener,exceptionListener);
								} 
						     } 
						}).start();

						return ;
					}
				}
				// The exception's own message replaces the localized text whenever an exception is
				// given, even if that message is null.
				String msg = getFailMessage(context);
				if(pException != null){
					msg = pException.getMessage();
				}
				if(exceptionListener!= null){
					exceptionListener.onException(entity.url, "", true, pException);
				}else if(listener != null){
		    		 listener.onDownloadFail(entity.url, msg, 0);
		    	 }
			}
			
			@Override
			public void onNotifyBeginExecute(String url, String localFile,
					boolean isUploadFile) {
				Log.e("xxxxxx", "onNotifyBeginExecute");				
			}
			
			@Override
			public void onNotifyPostExecute(String url, String localFile,
					boolean isUploadFile, Object resultObj) {
				Log.e("xxxxxx", "onNotifyPostExecute");
				if(file.exists() && file.isFile() && file.length() > 0 ){
					if(listener != null) listener.onDownloadSuccess(entity.url, entity.saveFile.getAbsolutePath(), "");
				}else{
					if(exceptionListener != null){
						exceptionListener.onException(entity.url, "", true, new ContentServiceException(getFailMessage(null)));
					}else if(listener != null){
			    		listener.onDownloadFail(entity.url, getFailMessage(null), 0);
			    	 }
				}
				
			}
		};

			try {
				Dentry.download(entity.saveFile.getAbsolutePath(), dentry, entity.fileSize, false, UUID.fromString(entity.session), helistener);
			} catch (Exception e) {
				// A 403 thrown synchronously clears the session and retries once after a
				// refresh.
				if(isSessionExpired(e)){
					entity.session = "";
					if(retryTime < 1){
						if(checkSession(context, entity, listener,false)){
							Dentry.download(entity.saveFile.getAbsolutePath(), dentry, entity.fileSize, false, UUID.fromString(entity.session), helistener);
						}
						return ;
					}
				}
				if(e == null){
					throw new ContentServiceException(getFailMessage(context));
				}
				// Non-403 errors, and 403s after a refresh has been counted, are rethrown to
				// download's catch.
				throw e;
			}
		   
	 
	}
	
	/**
	 * A null context falls back to the application context from SdkManager; if the string lookup
	 * throws, the exception message is returned instead.
	 */
	public String getFailMessage(Context context){
		Context outContext =  context == null ? SdkManager.sharedManager().getApp()
				.getApplicationContext() : context;
		String stringText = null ;
		try {
			stringText = outContext.getString(ResourceIds.StringIds.contentservicesdk_is_download_fail);
		} catch (Exception e) {
			stringText = e.getMessage();
		}
		return stringText;
	}
	/**
	 * Returns true or throws. Entities with sessionState 1 pass without checks. Others need a
	 * listener, and are refused once retryTime is at least 1. They may be filled by an optional
	 * first onRefreshSession call, and are refreshed once more (counted) if the session is still
	 * empty; a session still empty after that throws.
	 */
	public boolean checkSession(final Context context, final DownloadEntity entity,final  DownloadListener listener,boolean checkLocal) throws Exception{   
		if(entity.sessionState != 1){
			if(retryTime >= 1){
				Logger.e("ContentService_Download", "onRefreshSession , session is empty ，" + " retryTime = " + retryTime);
				throw new ContentServiceException(getFailMessage(context));
			}
			
			if(listener == null){
				throw new ContentServiceException(getFailMessage(context));
			}
			
			if(checkLocal) {
				try {
					listener.onRefreshSession(entity);
				} catch (ResourceException e) {
					e.printStackTrace();
					if(e.getExtraErrorInfo() != null)
						Logger.e("ContentService_Download", "onRefreshSession error :" + e.getExtraErrorInfo().getMessage());
					else
						Logger.e("ContentService_Download", "onRefreshSession error :" + e.toString());
					throw e;
				}
			}
			if(TextUtils.isEmpty(entity.session)){
				try {
					retryTime ++ ;
					// The session is cleared first, so a listener that supplies none fails the
					// empty check below.
					entity.session = "" ;
					listener.onRefreshSession(entity);
				} catch (ResourceException e) {
					e.printStackTrace();
					if(e.getExtraErrorInfo() != null)
						Logger.e("ContentService_Download", "onRefreshSession error :" + e.getExtraErrorInfo().getMessage());
					else{
						Logger.e("ContentService_Download", "onRefreshSession error :" + e.toString());
					}
					throw e;
				}
			}
			if(TextUtils.isEmpty(entity.session)){
				Logger.e("ContentService_Download", "after onRefreshSession , session is empty");
				throw new ContentServiceException(getFailMessage(context));
			}
		}
		return true ;
	}
	
	/**
	 * Treats only DaoException or ResourceException with status code 403 as an expired session;
	 * null or other types are not.
	 */
	private boolean isSessionExpired(Exception e){
		if(e == null) return false ;
		if(e instanceof DaoException){
			DaoException daoEx = (DaoException)e;
			return daoEx.getStatus() != null && (daoEx.getStatus().getCode() == 403);
		}else if(e instanceof ResourceException){
			ResourceException daoEx = (ResourceException)e;
			return daoEx.getStatus() != null && (daoEx.getStatus().getCode() == 403);
		}
		return false ;
	}
	
	/**
	 * Same routing as the failure handling in downloadFile, but the fallback text comes from the
	 * given context, keeping the caller's context for the localized message.
	 */
	private void notifyError(Context context, Exception e, DownloadEntity entity,
			DownloadListener listener, DownloadExceptionListener exceptionListener) {
		e.printStackTrace();
		if(exceptionListener != null) {
			exceptionListener.onException(entity.url, "", true, e);
		}else if(listener != null){
    		 if(e instanceof DaoException){
    			 if(((DaoException)e).getExtraErrorInfo() != null){
					 listener.onDownloadFail(entity.url, ((DaoException)e).getExtraErrorInfo().getMessage(), 0);
				 }else{
					 listener.onDownloadFail(entity.url, getFailMessage(context), 0);
				 }
	    	 }else if(e instanceof ResourceException){
	    		 if(((ResourceException)e).getExtraErrorInfo() != null){
					 listener.onDownloadFail(entity.url, ((ResourceException)e).getExtraErrorInfo().getMessage(), 0);
	    		 }else{
					 listener.onDownloadFail(entity.url, getFailMessage(context), 0);
	    		 }
		    		
	    	 }else{
				 listener.onDownloadFail(entity.url, getFailMessage(context), 0);
	    	 }
	     }
	} 
		
	
	

}
