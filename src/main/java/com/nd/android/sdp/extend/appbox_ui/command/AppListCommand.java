/*
 * Adapts the framework's data-retrieval command to the app-list cache DAO. Each retrieval builds a
 * fresh DAO around the optional key provider, sets its expiry and passes the listener, parameters
 * and refresh flag straight through to the DAO's get call.
 */
package com.nd.android.sdp.extend.appbox_ui.command;

import android.support.annotation.Nullable;

import com.nd.android.appbox.cache.AppListCacheDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class AppListCommand extends RetrieveDataCommand {

	/**
	 * May be null; it is handed unchanged to every DAO this command creates.
	 */
	private final AppListCacheDao.CacheExtraKeyProvider cacheExtraKey;

	public AppListCommand(@Nullable AppListCacheDao.CacheExtraKeyProvider pCacheExtraKey) {
		cacheExtraKey = pCacheExtraKey;
	}

	@Override
	public void retrieveData(Object listener, Map param, boolean refresh) {
		// The cast expects an IDataRetrieveListener; any other listener type fails here with a
		// ClassCastException.
		fetchAppList((IDataRetrieveListener) listener, param, refresh);
	}

	/**
	 * 获取应用列表
	 */
	public void fetchAppList(IDataRetrieveListener listener, Map<String, Object> param, boolean refresh) {
		AppListCacheDao appListDao = new AppListCacheDao(cacheExtraKey);
		// The product 7200 is set as the expiry; since a new DAO is built on each call, this value
		// is applied again on every retrieval.
		appListDao.setExpireTime(2 * 60 * 60);
		appListDao.get(listener, param, refresh);
	}
}
