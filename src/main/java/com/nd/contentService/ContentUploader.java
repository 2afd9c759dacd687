/*
 * Uploads a local file to the content service as a Dentry on a background thread, with an MD5
 * checksum and extra JSON, and reports progress, success or failure to the caller's listeners.
 * uploadInBackground runs doUpload, which checks the session, builds the request, picks limits and
 * passes an UploadProcessListener to Dentry.upload. That listener turns the transfer callbacks
 * into onProgress, onSuccess or failure calls. On a 403 session error, refreshSession asks the
 * DownloadListener for a new session and doUpload runs again, either directly or from the listener
 * on a new thread. The retryCount and md5 fields are shared by all these paths on one instance.
 */
package com.nd.contentService;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.content.model.INode;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 该类提供了上传操作。
 * 
 */
public class ContentUploader {

	/** 当前重试次数 */
	private int retryCount = 0;
	/** 文件md5 */
	private String md5 = "";

	/**
	 * 功		能：后台线程进行上传。<br>
	 * 前提条件：文件信息必须存在。
	 * 
	 * @param context 上下文对象。
	 * @param uploadEntity 上传时的实体类。参见{@link DownloadEntity}。
	 * @param maxUploadLength 单次上传文件的最大文件长度(单位：byte)。
	 * @param maxConnectTime 单次上传文件连接服务器的最长请求时间(单位：Milliseconds)。
	 * @param maxReadTime 单次上传文件中服务器读取文件内容的最长操作时间(单位：毫秒)。
	 * @param listener 结果回调接口。参见{@link DownloadListener}。
	 * @param exceptionListener 异常回调接口。参见{@link DownloadExceptionListener}。
	 * @param refresh 上传文件收到session error的时候是否需要刷新session重新上传。
	 */
	@Deprecated
	public void uploadInBackground(final Context context, final DownloadEntity uploadEntity, final int maxUploadLength,
				final int maxConnectTime, final int maxReadTime, final DownloadListener listener,
				final DownloadExceptionListener exceptionListener, final boolean refresh) {
		// Any exception from doUpload, including a checked one or a bad session string, is caught
		// on this thread and reported through notifyPostFail rather than thrown to the caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					doUpload(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime, listener, exceptionListener, refresh);
				} catch (Exception ex) {
					notifyPostFail(context, ex, uploadEntity, listener, exceptionListener);
				}
			}
		}).start();
	}

	/**
	 * 功    能：对文件计算MD5校验和。<br>
	 * 前提条件：文件名存在并文件可读。
	 * 
	 * @param file 文件。
	 * @return 返回的是文件的MD5串。
	 * @throws IOException 表示文件无法读取异常。
	 */
	@Deprecated
	public static String computeFileMd5(File file) throws IOException {
		MessageDigest messageDigestMD5;
		try {
			messageDigestMD5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Logger.e("ContentService_Upload", "getFileEncryptString : No MD5 algorithm.");
			throw new RuntimeException("No MD5 algorithm.");
		}

		FileInputStream in = new FileInputStream(file);
		// The file is read in 1024-byte chunks, so memory use stays fixed whatever the file size;
		// a zero-length file still yields the digest of empty input.
		int bufferSize = 1024; 
		byte[] buffer = new byte[bufferSize];
		int len = 0;
		try {
			while ((len = in.read(buffer, 0, bufferSize)) != -1) {
				messageDigestMD5.update(buffer, 0, len);
			}
		} finally {
			// Closing in finally releases the stream even when a read throws; the IOException then
			// still reaches the caller.
			in.close();
		}
		return digestToHex(messageDigestMD5);
	}

	/** 
	 * 字节流转化为十六进制表示。
	 * 
	 * @param digest 消息摘要对象。
	 * @return 返回一个字符串。
	 */
	private static String digestToHex(MessageDigest digest) {
		StringBuilder builder = new StringBuilder();
		byte ch;
		for (byte b : digest.digest()) {
			ch = b;
			// The mask keeps only the high nibble after the sign-extending shift, so each byte
			// gives exactly two hex digits: byte 0xA5 (-91) gives "a" then "5", byte 0x05 gives
			// "0" then "5", and a 16-byte MD5 gives 32 characters.
			builder.append(Integer.toHexString((ch >> 4) & 0x0F));
			builder.append(Integer.toHexString(ch & 0x0F));
		}
		return builder.toString();
	}

	/**
	 * 功    能：进行文件上传。<br>
	 * 前提条件：文件信息必须存在。
	 * 
	 * @param context 上下文对象。
	 * @param uploadEntity 参见{@link DownloadEntity}。
	 * @param maxUploadLength 限制上传文件的最大长度(单位：b)。
	 * @param maxConnectTime 连接服务器的最长请求时间(单位：毫秒)。
	 * @param maxReadTime 服务器读取文件内容的最长操作时间(单位：毫秒)。
	 * @param listener 参见{@link DownloadListener}。
	 * @param exceptionListener 参见{@link DownloadExceptionListener}。
	 * @param refresh 上传文件收到session error的时候是否需要刷新session重新上传。
	 * @throws ContentServiceException 参见{@link ContentServiceException}。
	 * @throws ResourceException 参见Smartcan接口类。
	 * @throws DaoException 参见Smartcan接口类。
	 * @throws IOException 参见{@link IOException}。
	 */
	void doUpload(Context context, DownloadEntity uploadEntity,
				int maxUploadLength, int maxConnectTime, int maxReadTime,
				DownloadListener listener, DownloadExceptionListener exceptionListener, boolean refresh) 
						throws ContentServiceException, ResourceException, DaoException, IOException {
		// With refresh on, the listener is asked for a session only if the entity has none yet; a
		// false result means the refresh failure was already reported, so the method returns
		// quietly.
		if (refresh) {
			if (!refreshSession(context, uploadEntity, listener, exceptionListener, true)) {
				Logger.e("ContentService_Upload", "checkSessionValid error");
				return;
			}
		}
		// Both the local name and the remote path are needed to build the Dentry, so either being
		// empty fails before any hashing or network work.
		if (TextUtils.isEmpty(uploadEntity.localName) || TextUtils.isEmpty(uploadEntity.path)) {
			String failMsg = SdkManager.sharedManager().getApp().getApplicationContext().getString(ResourceIds.StringIds.contentservicesdk_upload_file_name_path_empty);
			if (TextUtils.isEmpty(failMsg)) {
				Logger.e("ContentService_Upload", "file is empty");
			} else {
				Logger.e("ContentService_Upload", "getFileEncryptString error : " + failMsg);
			}
			throw new ContentServiceException(failMsg);
		}

		// The local name serves as both name and other name, and the entity's sessionState becomes
		// the scope.
		Dentry request = new Dentry.DentryBuilder().setName(uploadEntity.localName).setOtherName(uploadEntity.localName)
					.setScope(uploadEntity.sessionState).setPath(uploadEntity.path).build();
		try {
			INode iNode = new INode();
			// A checksum supplied on the entity is used as is and the file is not hashed; only an
			// empty checksum makes the file be read.
			md5 = uploadEntity.checksum;
			if (TextUtils.isEmpty(md5)) {
				md5 = computeFileMd5(uploadEntity.saveFile);
			}
			// The md5 is attached to the request only when checkLocalFirst is set; otherwise the
			// INode goes out without one, though the md5 field still keeps it for the success
			// callback.
			if (uploadEntity.checkLocalFirst){
				iNode.setMd5(md5);
			}
			Log.e("ContentService_Upload", "md5 : " + iNode.getMd5());
			request.setINode(iNode);
		} catch (IOException e) {
			String message = e.getMessage();
			if (TextUtils.isEmpty(message)) {
				Logger.e("ContentService_Upload", "getFileEncryptString error : message is null");
			} else {
				Logger.e("ContentService_Upload", "getFileEncryptString error : " + message);
			}
		}

		ExtendUploadData extendUploadData = new ExtendUploadData();
		extendUploadData.setExpireDays(0);
		extendUploadData.setMetaJson(uploadEntity.extraJson);
		extendUploadData.setInfoJson(uploadEntity.metaJson);
		try{
			// With both connect time and length unset (<= 0), the overload without limits is used,
			// and maxReadTime is not consulted even if it is positive.
			if (maxConnectTime <= 0 && maxUploadLength <= 0) {
				request.upload(uploadEntity.saveFile.getAbsolutePath(), extendUploadData, context, UUID.fromString(uploadEntity.session) , new UploadProcessListener(context, uploadEntity,
						maxUploadLength, maxConnectTime, maxReadTime, listener, exceptionListener, refresh));
			} else {
				// Only a non-null saveFile gives a real path; every other case passes an empty
				// path.
				String filePath = "";
				if (uploadEntity.saveFile == null && !TextUtils.isEmpty(uploadEntity.checksum)) {
					filePath = "";
				} else if (uploadEntity.saveFile == null) {
					filePath = "";
				} else {
					filePath = uploadEntity.saveFile.getAbsolutePath();
				}
				// 未设置的参数使用默认值
				int realMaxConnectTime = maxConnectTime;
				if (maxConnectTime <= 0) {
					// Defaults apply per value: with maxConnectTime 0, maxUploadLength 500000 and
					// maxReadTime 0, the upload runs with 20000 ms, 500000 bytes and 60000 ms.
					realMaxConnectTime = 20000;
				}
				int realMaxUploadLength = maxUploadLength;
				if (maxUploadLength <= 0) {
					realMaxUploadLength = 1048576;
				}
				int realMaxReadTime = maxReadTime;
				if (maxReadTime <= 0) {
					realMaxReadTime = 60000;
				}
				// The listener receives the raw arguments, not the defaulted ones, so a retry
				// passes them back through this same defaulting.
				request.upload(filePath, extendUploadData, context, UUID.fromString(uploadEntity.session), new UploadProcessListener(context,
						uploadEntity, maxUploadLength, maxConnectTime, maxReadTime, listener, exceptionListener, refresh), realMaxUploadLength, realMaxConnectTime, realMaxReadTime);
			}
		} catch(Exception e) {
			// A session error is swallowed here while refresh is on and fewer than two retries
			// have been used. In that case the session is refreshed, the upload is retried and
			// the method returns. Any other error is rethrown to the caller, including the one
			// UUID.fromString raises for a session not in UUID form.
			if (isSessionExpired(e)) {
				// Clearing the session makes the following refreshSession call (local check off)
				// ask the listener for a fresh one.
				uploadEntity.session = "";
				if (retryCount < 2 && refresh) {
					if (refreshSession(context, uploadEntity, listener, exceptionListener, false)) {
						// Recursion depth is bounded by retryCount, which refreshSession raises
						// before each refresh and refuses to raise past 2.
						doUpload(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime, listener, exceptionListener, refresh);
					}
					return;
				}
			}
			if (e == null) {
				throw new ContentServiceException(getFailMessage(context));
			}
			// Other errors, and session errors once retries are used up or refresh is off, go back
			// to the caller unchanged.
			throw e;
		}
	}

	/**
	 * 功		能:刷新session。<br>
	 * 前提条件：回调参数不能为空。
	 * 
	 * @param context 上下文。
	 * @param downloadEntity downloadEntity实体类。
	 * @param listener 获取session的回调。
	 * @param exceptionListener 异常回调。
	 * @param isCheckLocalFirst 是否是需要检查本地session,true表示需要,false 表示不需要。
	 * @return 刷新后session不为空时返回true。
	 */
	public boolean refreshSession(Context context, DownloadEntity downloadEntity, DownloadListener listener, DownloadExceptionListener exceptionListener, 
				boolean isCheckLocalFirst) throws ContentServiceException, ResourceException, DaoException, IOException {
		// This method returns false only when the listener throws during a refresh, after that
		// failure has been reported; otherwise it returns true or throws. A listener is
		// required because it is the only source of a new session.
		if (listener == null) {
			// Without a listener there is no way to obtain a session, so the generic upload
			// failure text is thrown.
			throw new ContentServiceException(getFailMessage(context));
		}
		if (isCheckLocalFirst && TextUtils.isEmpty(downloadEntity.session)) {
			try {
				listener.onRefreshSession(downloadEntity);
			} catch (Exception e) {
				e.printStackTrace();
				notifyPostFail(context, e, downloadEntity, listener, exceptionListener);
				// Unlike the refresh below, a failure here is both reported and rethrown, so the
				// caller sees it too.
				throw e;
			}
		}
		if (TextUtils.isEmpty(downloadEntity.session)) {
			// retryCount is the only counter and is only ever incremented here, so one instance
			// allows at most two such refreshes across all its uploads; the third with an empty
			// session throws.
			if (retryCount >= 2) {
				Logger.e("ContentService_Upload", "onRefreshSession , session is empty ， mRetryCount = " + retryCount);
				throw new ContentServiceException(getFailMessage(context));
			}
			retryCount++;
			// The session is cleared before the callback, so the check below fails unless the
			// listener supplies one.
			downloadEntity.session = "";
			try {
				listener.onRefreshSession(downloadEntity);
			} catch (Exception e) {
				e.printStackTrace();
				notifyPostFail(context, e, downloadEntity, listener, exceptionListener);
				// Returning false tells doUpload and the listener's retry thread to stop without
				// another report, since notifyPostFail has already run.
				return false;
			}
		}
		// A listener that returns without setting a session ends the attempt with the generic
		// failure text.
		if (TextUtils.isEmpty(downloadEntity.session)) {
			Logger.e("ContentService_Upload", "after onRefreshSession , session is empty");
			throw new ContentServiceException(getFailMessage(context));
		}
		return true;
	}

	/**
	 * 功		能:默认错误提示语。<br>
	 * 前提条件：context为空时使用应用上下文。
	 * 
	 * @param context 上下文。
	 * @return 错误提示语。
	 */
	public String getFailMessage(Context context) {
		String failMessage = "";
		try {		
			if (context == null) {
				// A null context falls back to the application context from SdkManager.
				context = SdkManager.sharedManager().getApp().getApplicationContext();
			}
			failMessage = context.getString(ResourceIds.StringIds.contentservicesdk_is_upload_fail);
		} catch (Exception ex) {
			// Any lookup failure yields the exception's own message, which may be null.
			failMessage = ex.getMessage();
		}
		return failMessage;
	}

	/**
	 * 功		能:判断 session 是否已经过期。<br>
	 * 前提条件：无。
	 *
	 * @param ex 错误对象。
	 * @return 返回true表示已过期,false表示未过期。
	 */
	private boolean isSessionExpired(Exception ex) {
		boolean bRet = false;
		if (ex == null) {
			return bRet;
		}
		
		// Only a 403 status together with an extra error code containing SESSION, compared after
		// toUpperCase, counts; a 403 with any other code, or another status, is not treated as a
		// session error.
		if (ex instanceof DaoException) {
			if (((DaoException)ex).getStatus() != null && ((DaoException)ex).getStatus().getCode() == 403 
					&& ((DaoException) ex).getExtraErrorInfo() != null) {
				String code = ((DaoException) ex).getExtraErrorInfo().getCode();
				if (!TextUtils.isEmpty(code) && code.toUpperCase().contains("SESSION")) {
					bRet = true;
				}
			}
		} else if (ex instanceof ResourceException) {
			// The same test is repeated for ResourceException; any other exception type is never a
			// session error.
			if (((ResourceException)ex).getStatus() != null && ((ResourceException)ex).getStatus().getCode() == 403 
					&& ((ResourceException) ex).getExtraErrorInfo() != null) {
				String code = ((ResourceException) ex).getExtraErrorInfo().getCode();
				if (!TextUtils.isEmpty(code) && code.toUpperCase().contains("SESSION")) {
					bRet = true;
				}
			}
		}
		return bRet;
	}

	/**
	 * 功	 能：上传失败时的提示。<br>
	 * 前提条件：无。
	 * 
	 * @param context 上下文。
	 * @param ex 错误对象。
	 * @param uploadEntity 上传时的实体类。参见{@link DownloadEntity}。
	 * @param listener 结果回调接口。参见{@link DownloadListener}。
	 * @param exceptionListener 异常回调接口。参见{@link DownloadExceptionListener}。
	 */
	private void notifyPostFail(Context context, Exception ex, DownloadEntity uploadEntity, 
				DownloadListener listener, DownloadExceptionListener exceptionListener) {
		// ex must not be null here, since it is used without a check.
		ex.printStackTrace();
		// An exception listener, when present, receives every failure and the result listener is
		// then skipped.
		if (exceptionListener != null) {
			exceptionListener.onException(uploadEntity.url,"", true, ex);
		} else if (listener != null) {
			// Server errors carry their own message in the extra error info; without it the
			// generic upload failure text is sent.
			if (ex instanceof DaoException) {
				if (((DaoException) ex).getExtraErrorInfo() != null) {
					Logger.e("ContentService_Upload", "onNotifyPostFail DaoException:" + ((DaoException) ex).getExtraErrorInfo().getMessage());
					listener.onFail(uploadEntity.url, ((DaoException) ex).getExtraErrorInfo().getMessage(), 0);
				} else {
					Logger.e("ContentService_Upload", "onNotifyPostFail ResourceException:" + ex.toString());
					String message = getFailMessage(context);
					listener.onFail(uploadEntity.url, message, 0);
				}
			} else if (ex instanceof ResourceException) {
				if (((ResourceException) ex).getExtraErrorInfo() != null) {
					Logger.e("ContentService_Upload", "onNotifyPostFail ResourceException:" + ((ResourceException) ex).getExtraErrorInfo().getMessage());
					listener.onFail(uploadEntity.url, ((ResourceException) ex).getExtraErrorInfo().getMessage(), 0);
				} else {
					Logger.e("ContentService_Upload", "onNotifyPostFail ResourceException:" + ex.toString());
					String message = getFailMessage(context);
					listener.onFail(uploadEntity.url, message, 0);
				}
			} else {
				String message = getFailMessage(context);
				Logger.e("ContentService_Upload", "doUpload error : " + message);
				listener.onFail(uploadEntity.url, message, 0);
			}
		}
	}

	/**
	 * 功	 能：上传数据监听。
	 */
	private class UploadProcessListener implements IDataProcessListener {

		/**
		 * These fields copy the doUpload arguments so that a session retry can call doUpload again
		 * with the same inputs.
		 */
		private Context context;
		private DownloadEntity uploadEntity;
		private int maxUploadLength;
		private int maxConnectTime;
		private int maxReadTime;
		private boolean refresh;
		private DownloadListener listener;
		private DownloadExceptionListener exceptionListener;

		/**
		 * 构造函数。
		 * 
		 * @param context 上下文。
		 * @param uploadEntity 上传实体的引用。
		 * @param maxUploadLength 限制单次上传文件的最大长度(单位：byte)。
		 * @param maxConnectTime 单次上传文件连接服务器的最长请求时间(单位：Milliseconds)。
		 * @param maxReadTime 单次上传文件中服务器读取文件内容的最长操作时间(单位：毫秒)。
		 * @param callback 事件回调接口。
		 * @param exceptionListener 异常回调接口。
		 * @param refresh 上传文件收到session error的时候是否需要刷新session重新上传。
		 */
		public UploadProcessListener(Context context, DownloadEntity uploadEntity, int maxUploadLength,
					int maxConnectTime, int maxReadTime, DownloadListener callback, 
					DownloadExceptionListener exceptionListener, boolean refresh) {
			this.context = context;
			this.uploadEntity = uploadEntity;
			this.maxUploadLength = maxUploadLength;
			this.maxConnectTime = maxConnectTime;
			this.maxReadTime = maxReadTime;
			this.refresh = refresh;
			this.listener = callback;
			this.exceptionListener = exceptionListener;
		}

		@Override
		public void onNotifyProgress(String remoteUrl, String localFilePath, 
					boolean isDownFile, long alreadyExecuteSize, long totalSize) {
			Log.v("ContentService_Upload", "localFilePath:" + localFilePath + " onNotifyProgress:" + alreadyExecuteSize + "total:" + totalSize);
			if (listener != null) {
				// Progress is forwarded with the local path and byte counts as received.
				listener.onProgress(localFilePath, alreadyExecuteSize, totalSize);
			}
		}

		@Override
		public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception ex) {
			Log.v("ContentService_Upload", "onNotifyPostFail");
			
			// A null exception is only logged; no listener is told of the failure.
			if (ex == null) {
				Logger.e("ContentService_Upload", "onNotifyPostFail : message is null");
				return;
			}
			
			// Session expiry with refresh on clears the session so the retry must fetch a new one.
			if (isSessionExpired(ex) && refresh) {
				uploadEntity.session = "";
				if (retryCount < 2) {
					// The refresh and re-upload run on a new thread, so this callback returns at
					// once; errors there go to notifyPostFail.
					new Thread(new Runnable() {
						public void run() {
							try {
								if (refreshSession(context, uploadEntity, listener, exceptionListener, false)) {
									// 刷新session成功后重新上传
									doUpload(context, uploadEntity, maxUploadLength,
											maxConnectTime, maxReadTime, listener, exceptionListener, refresh);
								}
							} catch(Exception ex) {
								notifyPostFail(context, ex, uploadEntity, listener, exceptionListener);
							}
						}
					}).start();
					return;
				}
			}
			// Reached for non-session errors, when refresh is off, or once retryCount has reached
			// 2.
			notifyPostFail(context, ex, uploadEntity, listener, this.exceptionListener);
		}

		@Override
		public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
			Log.v("ContentService_Upload","onNotifyBeginExecute");
		}

		@Override
		public void onNotifyPostExecute(String remoteUrl, String localFilePath,
					boolean isDownFile, Object object) {
			Log.v("ContentService_Upload", "onNotifyPostExecute");
			Dentry dentry = null;
			ObjectMapper mapper = new ObjectMapper();
			//false:转换dentry时不对多余字段抛异常
			mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			try {
				if (object instanceof Dentry) {
					Log.e("onNotifyPostExecute", "result is Dentry");
					dentry = (Dentry) object;
				} else if (object instanceof String) {
					Log.e("onNotifyPostExecute", "result is String " + object + "---" + object.toString());
					// A String result is parsed as Dentry JSON; a parse error lands in the
					// IOException handler below.
					dentry = mapper.readValue(object.toString(), Dentry.class);
				} else if ((object instanceof Boolean)) {
					boolean isSuccess = ((Boolean) object).booleanValue();
					// Boolean true sets no dentry, so it falls through to the dentry-is-null
					// failure below; only a Dentry or a parsable String can succeed.
					if (!isSuccess) {
						Logger.e("ContentService_Upload", "onNotifyPostExecute result is false");
						if (exceptionListener != null) {
							exceptionListener.onException(remoteUrl, localFilePath, isDownFile, new ContentServiceException(getFailMessage(null)));
						} else if (listener != null) {
							// Failures reported through the result listener use saveFile's path,
							// or "" when only a checksum was given.
							listener.onFail(uploadEntity.saveFile == null ? "" : uploadEntity.saveFile.getAbsolutePath(), getFailMessage(null), 0);
						}
						return;
					}
				}
				if (dentry != null) {
					Log.e("ContentService_Upload", "dentry :" + dentry.toString());
					if (dentry.getDentryId() != null) {
						String dentryId = dentry.getDentryId().toString();
						INode iNode = dentry.getINode();
						String tempMd5 = iNode.getMd5();
						// An empty md5 from the server is replaced by the md5 field of this
						// instance, the one computed or given in the latest doUpload.
						if (TextUtils.isEmpty(tempMd5)) {
							tempMd5 = md5;
						} 
						Log.e("ContentService_Upload", "onNotifyPostExecute : md5 = " + tempMd5);
						if (listener != null) {
							// Success reports the local path, the new dentry id as text and the
							// md5.
							listener.onSuccess(localFilePath, dentryId, tempMd5);
						}
					} else {
						Logger.e("ContentService_Upload", "onNotifyPostExecute dentryId is null");
						if (exceptionListener != null) {
							exceptionListener.onException(remoteUrl, localFilePath, isDownFile, new ContentServiceException(getFailMessage(null)));
						} else if (listener != null) {
							listener.onFail(uploadEntity.saveFile == null ? "" : uploadEntity.saveFile.getAbsolutePath(), getFailMessage(null), 0);
						}
					}
				} else {
					Logger.e("ContentService_Upload", "onNotifyPostExecute dentry is null");
					if (exceptionListener != null) {
						exceptionListener.onException(remoteUrl, localFilePath, isDownFile, new ContentServiceException(getFailMessage(null)));
					} else if (listener != null) {
						listener.onFail(uploadEntity.saveFile == null ? "" : uploadEntity.saveFile.getAbsolutePath(), getFailMessage(null), 0);
					}
				}
			} catch (IOException e) {
				String message = e.getMessage();
				if (TextUtils.isEmpty(message)) {
					Logger.e("ContentService_Upload", "onNotifyPostExecute IOException : message is null");
				} else {
					Logger.e("ContentService_Upload", "onNotifyPostExecute IOException : " + message);
				}
				if (exceptionListener != null) {
					exceptionListener.onException(remoteUrl, localFilePath, isDownFile, new ContentServiceException(getFailMessage(null)));
				} else if (listener != null) {
					listener.onFail(uploadEntity.saveFile == null ? "" : uploadEntity.saveFile.getAbsolutePath(), getFailMessage(null), 0);
				}
			}
		}
	}
}
