/*
 * Drives the app box screen by loading the app list through a page delegate and a per-user cache
 * command, then relaying cache results, server results, completion and errors to the owning
 * activity. After each server result it fetches messages for matching items in the background and
 * hands each updated item back. It also launches a chosen app through the launch agency and loads
 * an app's version note off the main thread, returning the text to the activity. The activity
 * given to the constructor receives every callback, and its handler is the one returned for list
 * callbacks.
 */
package com.nd.android.sdp.extend.appbox_ui.controller;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.android.appbox.AppBoxConfig;
import com.nd.android.appbox.cache.AppListCacheDao;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.appbox.model.AppMsg;
import com.nd.android.appbox.model.AppVersionNote;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.sdp.extend.appbox_ui.command.AppListCommand;
import com.nd.android.sdp.extend.appbox_ui.launch.AppLaunchAgency;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.List;

public class AppListController {

	/**
	 * Records the refresh flag of the most recent loadAppList call.
	 */
	private boolean force;
	private AppboxActivity activity;
	private PageDelegate pageDelegate;

	/**
	 * Builds a per-user cache suffix so each signed-in user's list is cached apart; e.g. uid 1001
	 * yields "cache_uid=1001", while a missing current user or user object leaves the key empty.
	 */
	AppListCacheDao.CacheExtraKeyProvider cacheExtraKey = new AppListCacheDao.CacheExtraKeyProvider() {
		@Override
		public String getKey() {

			String cacheExtra = "";
			CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
			if(currentUser != null)
			{
				User curUser = currentUser.getUser();
				if(curUser != null)
				{
					cacheExtra = "cache_uid=" + String.valueOf(curUser.getUid());
				}
			}
			return cacheExtra;
		}
	};

	/**
	 * Bridges DAO callbacks to the activity: cached data goes straight to the screen, while server
	 * data also starts message fetching.
	 */
	private IDataRetrieveListener<AppList> listener = new IDataRetrieveListener<AppList>() {
		@Override
		public void onCacheDataRetrieve(AppList model, boolean isExpired) {
			onCacheRetrieved(model, isExpired);
		}

		@Override
		public void onServerDataRetrieve(AppList model) {
			onServerRetrieved(model);
		}

		public void onCacheRetrieved(AppList model, boolean isExpired) {
			activity.onAppListLoadedFromCache(model);
		}

		// The activity gets the model first, even when it is null; the null checks only keep the
		// message task from starting without a category list.
		public void onServerRetrieved(AppList model) {
			activity.onAppListLoadedFromNet(model);

			if (null != model && model.getCategoryList() != null) {
				new CategoryMsgTask(model.getCategoryList()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}

		@Override
		public void done() {
			activity.onLoadFinished();
		}

		@Override
		public void onException(Exception e) {
			activity.onLoadError(e);
		}

		@Override
		public Handler getCallBackLooperHandler() {
			// List callbacks are delivered through the activity's handler.
			return activity.getHandler();
		}
	};

	public AppListController(AppboxActivity pActivity) {
		activity = pActivity;
	}

	/**
	 * The delegate is created on the first load and reused afterwards; each call posts a new
	 * command with a null parameter map.
	 */
	public void loadAppList(boolean pForce) {
		this.force = pForce;

		if (pageDelegate == null) {
			pageDelegate = new PageDelegate(activity);
		}
		AppListCommand command = new AppListCommand(cacheExtraKey);
		pageDelegate.postCommand(command, listener, null, force);
	}

	public void launchApp(AppCategoryItem pApp) {
		AppLaunchAgency.launchByType(activity, pApp);
	}

	/**
	 * The task's result, possibly null, is always passed to updateUpgradeNote together with the
	 * same item.
	 */
	public void loadVersionNote(AppCategoryItem pApp) {
		new VersionNoteTask(pApp).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Fetches one item's version note on a pool thread and posts the text, or null, back to the
	 * activity on completion.
	 */
	private class VersionNoteTask extends AsyncTask<Void, Void, String> {
		private AppCategoryItem app;

		public VersionNoteTask(AppCategoryItem pApp) {
			super();
			app = pApp;
		}

		@Override
		protected String doInBackground(Void... params) {
			// Stays null when the item has no version info, the filled URL is empty, the request
			// throws, or the server returns no note object.
			String result = null;
			if (app.getAppVerInfo() != null) {
				String url = app.getAppVerInfo().noteUrl;
				// The note URL template is filled with the item's version number before the
				// request.
				url = AppBoxConfig.getInstance().fillUrlTemplate(url, app.getVersion());
				if (!TextUtils.isEmpty(url)) {
					ClientResource resource;
					try {
						resource = new ClientResource(url);
						AppVersionNote version = resource.get(AppVersionNote.class);
						if (version != null) {
							result = version.note;
						}
					} catch (ResourceException e) {
						e.printStackTrace();
						com.nd.smartcan.commons.util.logger.Logger.e("AppActivityController", "获取版本履历失败 Url=" + url);
					}
				} else {
					// Logs the unfilled template, since the filled URL is empty in this branch.
					Logger.e("AppActivityController", "version note url不符合标准，url=" + app.getAppVerInfo().noteUrl);
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			activity.updateUpgradeNote(app, result);
		}

	}

	/**
	 * Walks every category after a server load, requests a message for each type-4 item with a
	 * non-empty message URL, attaches it to that item and publishes the item so the activity can
	 * refresh it.
	 */
	private class CategoryMsgTask extends AsyncTask<Void, AppCategoryItem, Void> {

		private List<AppCategory> categories;

		public CategoryMsgTask(List<AppCategory> pCategories) {
			super();
			categories = pCategories;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (categories != null && categories.size() != 0) {
				for (AppCategory category : categories) {
					List<AppCategoryItem> categoryItemList = category.getCategoryItemList();
					if (categoryItemList != null) {
						for (AppCategoryItem item : categoryItemList) {
							if (item.getType() == 4) {// 带消息地址的应用
								String msgUrl = item.getMsgUrl();
								if (!TextUtils.isEmpty(msgUrl)) {
									try {
										ClientResource resource = new ClientResource(msgUrl);
										AppMsg appMsg = resource.get(AppMsg.class);
										item.setAppMsg(appMsg);

										// Publishing per item lets each row update as soon as its
										// message arrives instead of after the whole walk.
										publishProgress(item);
									} catch (ResourceException e) {
										// A failed request skips only that item; the loop
										// continues with the remaining items.
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(AppCategoryItem... values) {
			super.onProgressUpdate(values);
			// Only the first value is read, because publishProgress is called with a single item
			// each time.
			if (values != null && values.length != 0) {
				activity.onItemUpdated(values[0]);
			}
		}
	}

}
