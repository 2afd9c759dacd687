/*
 * Uploads a local file to a remote path on the caller's thread and reports the outcome to a
 * `ContentListener`. It builds a `Dentry` request with the entity's name, path and scope, plus an
 * MD5 when `checkLocalFirst` is set and extra upload data. It then calls `Dentry.upload` with
 * either explicit or default chunk size and timeouts. The inner `UploadDataListener` turns the
 * upload result into a `Dentry` and calls `onUploadSuccess` or `onFailure`. A 403 whose extra code
 * contains "SESSION" clears the session, refreshes it through `checkSession` and re-runs
 * `doUpload`, either recursively from the catch or on a new thread from the failure callback.
 * `retryCount` and `md5` are instance fields shared by all uploads and listeners of one instance.
 */
package com.nd.contentService.transfer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.contentService.ContentServiceException;
import com.nd.contentService.DownloadEntity;
import com.nd.contentService.ResourceIds;
import com.nd.contentService.listener.ContentListener;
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

public class ContentUploader {
	/**
	 * Counted session refreshes, at most two; the retry checks in `doUpload` and
	 * `onNotifyPostFail` stop once it reaches 2.
	 */
	private int retryCount = 0;
	/**
	 * Holds the checksum used for the last request so `onNotifyPostExecute` can report it when the
	 * server's `INode` has no MD5.
	 */
	private String md5 = "";

	/**
	 * Runs synchronously; any exception escaping `doUpload` is reported once as `onFailure` with
	 * the local path and `isDownFile` false.
	 */
	public void upload(final Context context, final DownloadEntity uploadEntity, final int maxUploadLength,
			final int maxConnectTime, final int maxReadTime, final ContentListener listener, final boolean refresh) {
		try {
			doUpload(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime, listener, refresh);
		} catch (Exception e) {
			if (listener != null) {
				listener.onFailure("", uploadEntity.saveFile.getAbsolutePath(), false, e);
			}
		}

	}

	/**
	 * 用于获取一个文件的md5值(可处理大文件)
	 * @return md5串
	 **/
	@Deprecated
	public static String computeMd5(File file) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Logger.e("ContentServiceUploader", "getFileEncryptString : No MD5 algorithm.");
			throw new RuntimeException("No MD5 algorithm.");
		}

		// Reads in 1024-byte blocks, so memory use does not grow with file size; the stream is
		// closed even if a read fails.
		FileInputStream in = new FileInputStream(file);
		try {
			byte buffer[] = new byte[1024]; // You can specify bigger buffer.
			int len;
			while ((len = in.read(buffer, 0, buffer.length)) != -1) {
				digest.update(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return toHex(digest);
	}

	private static String toHex(MessageDigest digest) {
		final StringBuilder res = new StringBuilder();
		for (byte b : digest.digest()) {
			// Masking with 0xf after the shift drops the sign extension of negative bytes: byte -1
			// gives (b >> 4) & 0xf = 15 and b & 0xf = 15, written as "ff". Each byte yields
			// exactly two hex digits.
			res.append(Integer.toHexString((b >> 4) & 0xf));
			res.append(Integer.toHexString((b & 0xf)));
		}
		return res.toString();
	}

	/**
	 * @param refresh
	 *            上传失败时，是否刷新Session并重试上传
	 */
	void doUpload(final Context context, final DownloadEntity uploadEntity, final int maxUploadLength,
			final int maxConnectTime, final int maxReadTime, final ContentListener listener, final boolean refresh)
					throws ContentServiceException, ResourceException, DaoException, IOException {
		// With refresh false the session is used as it is, and the expiry retry in the catch below
		// is disabled as well.
		if (refresh) {
			if (!checkSession(context, uploadEntity, listener, true)) {
				Logger.e("ContentServiceUploader", "checkSessionValid error");
				throw new ContentServiceException(getFailMessage(context));
			}
		}

		if (!TextUtils.isEmpty(uploadEntity.localName) && !TextUtils.isEmpty(uploadEntity.path)) {
			final Dentry request = new Dentry.DentryBuilder().setName(uploadEntity.localName)
					.setOtherName(uploadEntity.localName).setScope(uploadEntity.sessionState).setPath(uploadEntity.path)
					.build();
			try {
				final INode iNode = new INode();
				// A checksum supplied by the caller takes precedence; the file is hashed only when
				// it is empty.
				md5 = uploadEntity.checksum;
				if (TextUtils.isEmpty(md5))
					md5 = computeMd5(uploadEntity.saveFile);
				// The MD5 is attached to the request only when `checkLocalFirst` is set, but it is
				// still kept in the field for the success report.
				if (uploadEntity.checkLocalFirst) {
					iNode.setMd5(md5);
				}
				Log.e("ContentServiceUploader", "md5 : " + iNode.getMd5());
				request.setINode(iNode);
			} catch (IOException e) {
				final String failMsg = e.getMessage();
				if (TextUtils.isEmpty(failMsg)) {
					Logger.e("ContentServiceUploader", "getFileEncryptString error : message is null");
				} else {
					Logger.e("ContentServiceUploader", "getFileEncryptString error : " + failMsg);
				}
			}

			final ExtendUploadData extendUploadData = new ExtendUploadData();
			extendUploadData.setExpireDays(uploadEntity.flags);
			extendUploadData.setMetaJson(uploadEntity.extraJson);
			extendUploadData.setInfoJson(uploadEntity.metaJson);
			try {
				// Either a positive connect time or a positive upload length selects the overload
				// with explicit limits, filling values ≤ 0 with 20000 ms, 1 MiB and 60000 ms.
				// Input (0, 512000, 0) becomes connect 20000, length 512000, read 60000; a
				// positive read time alone does not select this branch.
				if (maxConnectTime > 0 || maxUploadLength > 0) {
					String filePath = "";
					// A null `saveFile` yields an empty path whether or not a checksum is present.
					if (uploadEntity.saveFile == null && !TextUtils.isEmpty(uploadEntity.checksum)) {
						filePath = "";
					} else if (uploadEntity.saveFile == null) {
						filePath = "";
					} else {
						filePath = uploadEntity.saveFile.getAbsolutePath();
					}
					final int newMaxConnectTime = (maxConnectTime <= 0) ? 20 * 1000 : maxConnectTime;
					final int uploadBuffer = 1024 * 1024;
					final int newMaxUploadLength = (maxUploadLength <= 0) ? uploadBuffer : maxUploadLength;
					final int newMaxReadTime = (maxReadTime <= 0) ? 60 * 1000 : maxReadTime;
					// The listener gets the raw, unfilled limits, so a retried `doUpload` picks
					// the same branch again.
					request.upload(filePath, extendUploadData, context, UUID.fromString(uploadEntity.session),
							new UploadDataListener(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime,
									listener, refresh), newMaxUploadLength, newMaxConnectTime, newMaxReadTime);
				} else {
					// This path dereferences `saveFile` directly, so the file must be set here.
					final UploadDataListener tempListener = new UploadDataListener(context, uploadEntity,
							maxUploadLength, maxConnectTime, maxReadTime, listener, refresh);
					request.upload(uploadEntity.saveFile.getAbsolutePath(), extendUploadData, context,
							UUID.fromString(uploadEntity.session), tempListener);
				}
			} catch (Exception e) {
				// The session is cleared before `checkSession`, so the refresh is counted. The
				// retry count is 0 → 1 → 2, which allows at most two recursive re-uploads before
				// the exception is rethrown.
				if (isSessionExpired(e)) {
					uploadEntity.session = "";
					if (retryCount < 2 && refresh) {
						// The return value is not needed because `checkSession` throws rather than
						// returning false.
						checkSession(context, uploadEntity, listener, false);
						doUpload(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime, listener, refresh);
						return;
					}
				}
				throw e;
			}
		} else {
			// An empty local name or path is rejected before any network call, using a message
			// from the resources.
			String failMsg = SdkManager.sharedManager().getApp().getApplicationContext()
					.getString(ResourceIds.StringIds.contentservicesdk_upload_file_name_path_empty);
			if (TextUtils.isEmpty(failMsg)) {
				Logger.e("ContentServiceUploader", "file is empty");
			} else {
				Logger.e("ContentServiceUploader", "getFileEncryptString error : " + failMsg);
			}
			throw new ContentServiceException(failMsg);
		}

	}

	public boolean checkSession(final Context context, final DownloadEntity entity, final ContentListener listener,
			final boolean isCheckLocalFirst) throws ContentServiceException, ResourceException, DaoException,
					IOException {
		// A listener is required: without one there is no way to obtain a session, so the call
		// always fails.
		if (listener != null) {
			if (isCheckLocalFirst) {
				// An uncounted first refresh when the caller asks for it and no session is set; a
				// failure here is reported to the listener and also rethrown.
				if (TextUtils.isEmpty(entity.session)) {
					try {
						listener.onRefreshSession(entity);
					} catch (Exception e) {
						e.printStackTrace();
						if (listener != null) {
							listener.onFailure("", entity.saveFile.getAbsolutePath(), false, e);
						}
						throw e;
					}
				}
			}

			if (TextUtils.isEmpty(entity.session)) {
				// Two counted refreshes are allowed per instance: the first raises `retryCount` to
				// 1, the second to 2, and a third call with an empty session throws.
				if (retryCount >= 2) {
					Logger.e("ContentServiceUploader", "onRefreshSession , session is empty ， mRetryCount = "
							+ retryCount);
					throw new ContentServiceException(getFailMessage(context));
				}
				retryCount++;
				// The placeholder is set before the callback; if the listener leaves it unchanged,
				// the check below resets it to empty so the call fails instead of sending the
				// placeholder.
				entity.session = "session";
				try {
					listener.onRefreshSession(entity);
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onFailure("", entity.saveFile.getAbsolutePath(), false, e);
					}
				}
				if ("session".equals(entity.session)) {
					entity.session = "";
				}
			}
			if (TextUtils.isEmpty(entity.session)) {
				Logger.e("ContentServiceUploader", "after onRefreshSession , session is empty");
				throw new ContentServiceException(getFailMessage(context));
			}
		} else {
			throw new ContentServiceException(getFailMessage(context));
		}
		return true;
	}

	public String getFailMessage(Context context) {
		String failMsg = "";
		if (context == null) {
			context = SdkManager.sharedManager().getApp().getApplicationContext();
		}
		try {
			failMsg = context.getString(ResourceIds.StringIds.contentservicesdk_is_upload_fail);
		} catch (Exception e) {
			failMsg = e.getMessage();
		}
		return failMsg;
	}

	/**
	 * 判断服务器返回的Session是否过期
	 */
	private boolean isSessionExpired(Exception e) {
		boolean isExpired = false;

		if (null != e) {
			if (e instanceof DaoException) {
				final DaoException daoException = (DaoException) e;
				// Requires the 403 status and also an extra error code containing "SESSION" in any
				// letter case, so other 403 errors are not retried.
				if (daoException.getStatus() != null && daoException.getStatus().getCode() == 403
						&& daoException.getExtraErrorInfo() != null) {
					final String extraCode = daoException.getExtraErrorInfo().getCode();
					if (!TextUtils.isEmpty(extraCode) && extraCode.toUpperCase().contains("SESSION")) {
						isExpired = true;
					}
				}
			} else if (e instanceof ResourceException) {
				final ResourceException daoException = (ResourceException) e;
				if (daoException.getStatus() != null && daoException.getStatus().getCode() == 403
						&& daoException.getExtraErrorInfo() != null) {
					final String extraCode = daoException.getExtraErrorInfo().getCode();
					if (!TextUtils.isEmpty(extraCode) && extraCode.toUpperCase().contains("SESSION")) {
						isExpired = true;
					}
				}
			}
		}

		return isExpired;
	}

	/**
	 * Keeps every argument of the original `doUpload` call so a failure callback can re-run it
	 * with identical limits and the same refresh flag.
	 */
	private class UploadDataListener implements IDataProcessListener {
		private ContentListener listener;
		private DownloadEntity entity;
		private boolean refresh;

		private int maxUploadLength;
		private int maxConnectTime;
		private int maxReadTime;
		private Context context;

		public UploadDataListener(final Context context, final DownloadEntity uploadEntity, final int maxUploadLength,
				final int maxConnectTime, final int maxReadTime, final ContentListener listener, final boolean refresh) {
			this.context = context;
			this.entity = uploadEntity;
			this.maxUploadLength = maxUploadLength;
			this.maxConnectTime = maxConnectTime;
			this.maxReadTime = maxReadTime;
			this.refresh = refresh;
			this.listener = listener;
		}

		@Override
		public void onNotifyProgress(final String remoteUrl, final String localFilePath, final boolean isDownFile,
				final long progress, final long total) {
			Log.v("ContentServiceUploader",
					"localFilePath:" + localFilePath + " onNotifyProgress:" + progress + "total:" + total);
			if (listener != null) {
				listener.onProgress(localFilePath, progress, total);
			}
		}

		@Override
		public void onNotifyPostFail(final String remoteUrl, final String localFilePath, final boolean isDownFile,
				final Exception e) {
			Log.v("ContentServiceUploader", "onNotifyPostFail");
			// A failure with no exception is only logged, and the listener receives no `onFailure`
			// for it.
			if (e == null) {
				Logger.e("ContentServiceUploader", "onNotifyPostFail : message is null");
			} else {
				// The retry needs both an expired session and refresh enabled. It runs on a new
				// thread because `doUpload` performs network work, and the return skips the
				// failure report.
				if (isSessionExpired(e) && refresh) {
					entity.session = "";
					if (retryCount < 2) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									if (checkSession(context, entity, listener, false)) {
										doUpload(context, entity, maxUploadLength, maxConnectTime, maxReadTime,
												listener, refresh);
									}
								} catch (Exception e) {
									if (listener != null) {
										listener.onFailure("", entity.saveFile.getAbsolutePath(), false, e);
									}
								}
							}
						}).start();
						return;
					}
				}
				if (listener != null) {
					listener.onFailure("", entity.saveFile.getAbsolutePath(), false, e);
				}
			}
		}

		@Override
		public void onNotifyBeginExecute(final String remoteUrl, final String localFilePath, final boolean isDownFile) {
			Log.v("ContentServiceUploader", "onNotifyBeginExecute");
		}

		@Override
		public void onNotifyPostExecute(final String remoteUrl, final String localFilePath, final boolean isDownFile,
				final Object result) {
			Log.v("ContentServiceUploader", "onNotifyPostExecute");
			Dentry dentry = null;
			final ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			try {
				// A `Dentry` result is used directly, and a `String` is parsed as JSON with
				// unknown properties ignored. A false `Boolean` fails immediately, while true or
				// any other type leaves `dentry` null and fails below.
				if (result instanceof Dentry) {
					Log.e("onNotifyPostExecute", "result is Dentry");
					dentry = (Dentry) result;
				} else if (result instanceof String) {
					Log.e("onNotifyPostExecute", "result is String " + result + "---" + result.toString());
					dentry = objectMapper.readValue(result.toString(), Dentry.class);
				} else if (result instanceof Boolean) {
					if (!(Boolean) result) {
						Logger.e("ContentServiceUploader", "onNotifyPostExecute result is false");
						if (listener != null) {
							listener.onFailure(remoteUrl, localFilePath, isDownFile,
									new ContentServiceException(getFailMessage(null)));
						}
						return;
					}
				}

				if (dentry != null) {
					Log.e("ContentServiceUploader", "dentry :" + dentry.toString());
					// Success requires a server-assigned dentry id. The reported MD5 is the
					// server's, or else the checksum this instance used for the request.
					if (dentry.getDentryId() != null) {
						final INode iNode = dentry.getINode();
						String noumenon = iNode.getMd5();
						if (TextUtils.isEmpty(noumenon))
							noumenon = md5;
						Log.e("ContentServiceUploader", "onNotifyPostExecute : md5 = " + noumenon);
						if (listener != null) {
							listener.onUploadSuccess(localFilePath, dentry, noumenon);
						}
					} else {
						Logger.e("ContentServiceUploader", "onNotifyPostExecute dentryId is null");
						if (listener != null) {
							listener.onFailure(remoteUrl, localFilePath, isDownFile,
									new ContentServiceException(getFailMessage(null)));
						}
					}
				} else {
					Logger.e("ContentServiceUploader", "onNotifyPostExecute dentry is null");
					if (listener != null) {
						listener.onFailure(remoteUrl, localFilePath, isDownFile,
								new ContentServiceException(getFailMessage(null)));
					}
				}
			} catch (IOException e) {
				final String message = e.getMessage();
				if (TextUtils.isEmpty(message)) {
					Logger.e("ContentServiceUploader", "onNotifyPostExecute IOException : message is null");
				} else {
					Logger.e("ContentServiceUploader", "onNotifyPostExecute IOException : " + message);
				}
				if (listener != null) {
					listener.onFailure(remoteUrl, localFilePath, isDownFile,
							new ContentServiceException(getFailMessage(null)));
				}
			}
		}

	}
}
