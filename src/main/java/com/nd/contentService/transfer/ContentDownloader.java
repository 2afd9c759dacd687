/*
 * Downloads one remote file to `entity.saveFile` on a new background thread and reports progress,
 * success or failure to the `ContentListener`. First it makes sure a session exists, asking the
 * listener to refresh it if needed. Then it builds a `Dentry` from the entity's path and dentry
 * id, deletes any existing target file and passes an `IDataProcessListener` to `Dentry.download`.
 * A 403 status from either the synchronous call or the failure callback clears `entity.session`
 * and triggers one re-download after `checkSession`. The instance field `retryCount` is shared by
 * `checkSession` and both retry paths, so it caps refreshes across them.
 */
package com.nd.contentService.transfer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentServiceException;
import com.nd.contentService.DownloadEntity;
import com.nd.contentService.ResourceIds;
import com.nd.contentService.listener.ContentListener;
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
	 * Counts refreshes made when the session is empty; once it reaches 1, `checkSession` throws
	 * for any entity that needs a session, and no further expiry retries start.
	 */
	private int retryCount = 0;
	/**
	 * Returns at once; every exception thrown by `doDownload`, including a malformed `dentryId` or
	 * session UUID, reaches the listener as `onFailure` with `isDownFile` true.
	 */
	public void startDownload(final Context context, final DownloadEntity entity,final  ContentListener listener) {
		new Thread(new Runnable() {
			public void run() {
				Log.v("xxxxxx", "url:"+entity.path+" size:"+entity.fileSize);
				try {
					doDownload(context, entity, listener);
				} catch (Exception e) {
					if (listener != null) {
						listener.onFailure(entity.url, "", true, e);
					}
				}
			}
		}).start();
	}

	private void doDownload(final Context context, final DownloadEntity entity,final  ContentListener listener) throws Exception {
		// `checkSession` returns true or throws, so this branch is only a guard; a thrown
		// exception propagates to the catch in `startDownload`.
		if (!checkSession(context, entity, listener, true)) {
			Logger.e("ContentServiceDownloader", "checkSessionValid error");
			throw new ContentServiceException(getFailMessage(context));
		}
		
		final Dentry dentry = new Dentry.DentryBuilder().setPath(entity.path).setDentryId(UUID.fromString(entity.dentryId)).build();

		// The old file is removed so that the size check in `onNotifyPostExecute` only succeeds
		// for data written by this download.
		final File file = new File(entity.saveFile.getAbsolutePath());
		if (file.exists()) {
			file.delete();
		}
		final IDataProcessListener helistener = new IDataProcessListener() {
			long lastProgress = 0;
		    @Override
			public void onNotifyProgress(String remoteUrl,
					String localFilePath, boolean isDownFile, long progress,
					long total) {
		    	Log.e("xxxxxx", " onNotifyProgress:" + progress + "total:" + total);
		    	// Reports only the first callback and then jumps larger than a sixteenth of the
		    	// total. With total 1600 and lastProgress 100, progress 210 gives 110 << 4 = 1760
		    	// > 1600 and is reported, while progress 200 gives 1600 and is skipped.
		    	if(lastProgress==0 ||((progress - lastProgress) << 4 > total)){
		    		if(null!=listener)
						listener.onProgress(entity.url, progress, total);
		    		lastProgress = progress;
		    	}
				
			}

			@Override
			public void onNotifyPostFail(String remoteUrl,
					String localFilePath, boolean isDownFile, Exception e) {
				Log.e("xxxxxx", "onNotifyPostFail");
				if (isSessionExpired(e)) {
					entity.session = "";
					// The retry's `checkSession` finds the session just cleared and increments
					// `retryCount` to 1, so a second expiry falls through to `onFailure`.
					if (retryCount < 1) {
						// The same listener object is reused so the retried download keeps
						// reporting into the same `lastProgress` and `file` checks.
						final IDataProcessListener processListener = this;
						new Thread(new Runnable() {
							public void run() {
								try {
									if (checkSession(context, entity, listener,
											false)) {
										Dentry.download(
												entity.saveFile
														.getAbsolutePath(),
												dentry,
												entity.fileSize,
												false,
												UUID.fromString(entity.session),
												processListener);
									}
								} catch (Exception e) {
									if (listener != null) {
										listener.onFailure(entity.url, "",
												true, e);
									}
								}
							}
						}).start();
						return;
					}
				}
				if (listener != null) {
					listener.onFailure(entity.url, "", true, e);
				}
			}

			@Override
			public void onNotifyBeginExecute(String remoteUrl,
					String localFilePath, boolean isDownFile) {
				Log.e("xxxxxx", "onNotifyBeginExecute");
			}

			@Override
			public void onNotifyPostExecute(String remoteUrl,
					String localFilePath, boolean isDownFile, Object result) {
				Log.e("xxxxxx", "onNotifyPostExecute");
				// Success is judged from the local file, which must exist, be a regular file and
				// be non-empty; the `result` object is ignored.
				if (file.exists() && file.isFile() && file.length() > 0) {
					if (listener != null) {
						listener.onDownloadSuccess(entity.url, entity.saveFile.getAbsolutePath(),
								"");
					}
				} else {
					if (listener != null) {
						listener.onFailure(entity.url, "", true,
								new ContentServiceException(
										getFailMessage(null)));
					}
				}

			}
		};
		try {
			Dentry.download(entity.saveFile.getAbsolutePath(), dentry,
					entity.fileSize, false, UUID.fromString(entity.session),
					helistener);
		} catch (Exception e) {
			// A synchronous 403 gets the same single refresh-and-retry as the callback path; the
			// retry runs on the current thread and its exceptions propagate.
			if (isSessionExpired(e)) {
				entity.session = "";
				if (retryCount < 1) {
					if (checkSession(context, entity, listener, false)) {
						Dentry.download(entity.saveFile.getAbsolutePath(), dentry,
								entity.fileSize, false, UUID.fromString(entity.session),
								helistener);
					}
					return;
				}
			}

			if (e == null) {
				throw new ContentServiceException(getFailMessage(context));
			} else {
				throw e;
			}
		}
	}

	public String getFailMessage(Context context) {
		String failMsg = "";
		// A null context falls back to the application context, and any failure of `getString`
		// turns the exception message into the returned text.
		if (context == null) {
			context = SdkManager.sharedManager().getApp()
					.getApplicationContext();
		}
		try {
			failMsg = context
					.getString(ResourceIds.StringIds.contentservicesdk_is_download_fail);
		} catch (Exception e) {
			failMsg = e.getMessage();
		}
		return failMsg;
	}

	/**
	 * With sessionState 1 no session is needed and this returns true. Otherwise a listener must
	 * supply the session through onRefreshSession, and only one counted refresh is allowed per instance.
	 */
	public boolean checkSession(Context context, DownloadEntity entity,
			ContentListener listener, boolean isCheckLocalFirst)
			throws Exception {
		if (!(entity.sessionState == 1)) {
			if (retryCount >= 1) {
				Logger.e("ContentServiceDownloader",
						"onRefreshSession , session is empty ， retryTime = "
								+ retryCount);
				throw new ContentServiceException(getFailMessage(context));
			}
			if (listener != null) {
				// With `isCheckLocalFirst` the listener is asked once without counting, and only
				// an empty session afterwards leads to the counted refresh below.
				if (isCheckLocalFirst) {
					try {
						listener.onRefreshSession(entity);
					} catch (ResourceException e) {
						e.printStackTrace();
						if (e.getExtraErrorInfo() != null) {
							Logger.e("ContentServiceDownloader",
									"onRefreshSession error :"
											+ e.getExtraErrorInfo().getMessage());
						} else {
							Logger.e("ContentServiceDownloader",
									"onRefreshSession error :" + e.toString());

						}

						throw e;
					}
				}

				if (TextUtils.isEmpty(entity.session)) {
					try {
						retryCount++;
						entity.session = "";
						listener.onRefreshSession(entity);
					} catch (ResourceException e) {
						e.printStackTrace();
						if (e.getExtraErrorInfo() != null) {
							Logger.e("ContentServiceDownloader",
									"onRefreshSession error :"
											+ e.getExtraErrorInfo().getMessage());
						} else {
							Logger.e("ContentServiceDownloader",
									"onRefreshSession error :" + e.toString());

						}
						throw e;
					}
				}
				if (TextUtils.isEmpty(entity.session)) {
					Logger.e("ContentServiceDownloader",
							"after onRefreshSession , session is empty");
					throw new ContentServiceException(getFailMessage(context));
				}
			} else {
				throw new ContentServiceException(getFailMessage(context));
			}
		}
		return true;
	}

	/**
	 * 判断服务器返回的Session是否过期
	 */
	private boolean isSessionExpired(Exception e) {
		// Any 403 status on a `DaoException` or `ResourceException` counts as expired; other
		// exception types or a missing status give false.
		boolean isExpired = false;

		if (null != e) {
			if (e instanceof DaoException) {
				DaoException daoException = (DaoException) e;
				if (daoException.getStatus() != null
						&& daoException.getStatus().getCode() == 403) {
					isExpired = true;
				}
			} else if (e instanceof ResourceException) {
				ResourceException daoException = (ResourceException) e;
				if (daoException.getStatus() != null
						&& daoException.getStatus().getCode() == 403) {
					isExpired = true;
				}
			}
		}

		return isExpired;
	}
}
