/*
 * Acts as the app box component that the app factory drives through its lifecycle and page and
 * event hooks. afterInit reads this component's service configuration and sets up the app box and
 * page SDKs, then fills the shared static settings. afterInitByAsyn registers the interaction
 * JavaScript module. goPage and getPage map the page name "appboxList" to AppboxActivity.
 * receiveEvent answers the cache-info event that afterInit registers, using the image loader's
 * cache directory from ImageCacheConfig. The login and logout hooks pass their events on to
 * ActionDispatcher and SessionCleaner.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.appbox.AppBoxConfig;
import com.nd.android.cmtirt.CmtIrtConfigInterface;
import com.nd.android.cmtirt.CmtIrtForJs;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.sdp.extend.appbox_ui.util.AppUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ServiceUrlBuilder;
import utils.SessionCleaner;
import utils.WebPageOpener;
import utils.action.ActionDispatcher;

/**
 * 应用盒子控件
 */
public class AppboxComponent extends ComponentBase {
	/**
	 * Used both as the component id when registering the cache event and as the target that
	 * receives it.
	 */
	public final static String APPBOX_COMPONENT_ID = "com.nd.social.appbox";

	private static final String TAG = "AppboxComponent";
	private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
	private static final String APPBOX_LIST_PAGE_NAME = "appboxList";

	/** 控制是否显示搜索栏 */
	public static boolean sShowSearchBar = true;
	/** 是不是Debug版本 */
	public static boolean isDebug = true;
	/** 我的应用扩展页面 */
	public static String APPLIST_EXTERN_WEBVIEWPAGE = "";

	public static final String LOGIN_LISTENER_KEY = "appbox_login_listener";

	/**
	 * Type codes written into the "type" field of each entry in the cache-info reply.
	 */
	private static final int TYPE_DB = 1;// 数据库
	private static final int TYPE_IMAGE = 2;// 图片
	private static final int TYPE_CACHE_FILE = 3;// 缓存文件
	private static final int TYPE_CONTACT_FILE = 4;// 联系人文件

	@Override
	public void onInit() {

	}

	@Override
	public void afterInit() {

		super.afterInit();

		// 初始化应用盒子配置
		getEnvironment();
		// AppBox部分
		AppBoxConfig.getInstance().init(getContext(),
				getServerUrl("applist_url"));
		// 设定是否显示搜索栏
		sShowSearchBar = getPropertyBool("showSearchBar", true);
		// 我的应用扩展页面
		APPLIST_EXTERN_WEBVIEWPAGE = getProperty("applist_extern_webviewpage",
				"");

		// PageSdk部分
		PageManager.getInstance()
				.iniConfig(getContext(), getServerUrl("mypage_url"));

		// 注册全局清除缓存事件
		AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
				EVENT_GET_CACHE_INFO, APPBOX_COMPONENT_ID,
				EVENT_GET_CACHE_INFO, true);

		// Obtains the dispatcher singleton now; the returned instance is not kept.
		ActionDispatcher.getInstance();

	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {

		String pageUrl = pageUri.getPageName();

		if (isDebug) {
			Logger.i(TAG, "goPage: " + pageUrl);
		}

		// Any page name other than "appboxList" is ignored here, and getPage returns null for it.
		if (APPBOX_LIST_PAGE_NAME.equals(pageUrl)) {

			Intent intent = new Intent(context, AppboxActivity.class);
			intent.putExtra("show_back_button", true);
			context.startActivity(intent);
		}
	}

	@Override
	public void goPageForResult(PageUri pageUri,
			ICallBackListener iCallBackListener) {
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {

		// 获取专属页Activity
		String pageName = pageUri.getPageName();

		if (isDebug) {
			Logger.i(TAG, "getPage: " + pageName);
		}

		if (APPBOX_LIST_PAGE_NAME.equals(pageName)) {

			PageWrapper pageWrapper = new PageWrapper(
					AppboxActivity.class.getName());
			return pageWrapper;
		}

		return null;
	}

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();

		// 注册小互动 JS 接口
		WebPageOpener.registerJsModule(AppFactory.instance().getApplicationContext(),
				"social.interaction", new CmtIrtForJs(
						new CmtIrtConfigInterface() {

							@Override
							public long getCurrentUid() {
								return AppUtils.getCurrentUid();
							}

							/**
							 * 返回小互动地址。
							 */
							@Override
							public String getCmtIrtUrl() {
								// Builds the interaction service address from the service name,
								// the current environment and the "v0.1/" path.
								return ServiceUrlBuilder.build(
										"interaction",
										AppboxComponent.this.getEnvironment(),
										"v0.1/");
							}
						}));
	}

	@Override
	protected MapScriptable receiveEvent(final Context context,
			String eventName, MapScriptable eventContext) {
		MapScriptable res = null;
		Logger.i(TAG, "receiveEvent: methodName:" + eventName);
		try {
			// Builds a reply such as {"cache_info":[{"type":2,"paths":["<image cache dir>"]}]},
			// with one object per CacheItem and every path of each item.
			if (eventName.equals(EVENT_GET_CACHE_INFO)) {// 清理缓存
				List<CacheItem> clearCacheList = new ArrayList<>();
				CacheItem imageItem = new CacheItem(TYPE_IMAGE,
						ImageCacheConfig.getCacheDirectory().toString());
				clearCacheList.add(imageItem);

				JSONObject jsonObject;
				JSONArray listArray = new JSONArray();
				for (int i = 0, m = clearCacheList.size(); i < m; i++) {
					jsonObject = new JSONObject();
					jsonObject.put("type", clearCacheList.get(i).type);
					JSONArray pathsArr = new JSONArray();
					List<String> paths = clearCacheList.get(i).paths;
					for (int j = 0, n = paths.size(); j < n; j++) {
						pathsArr.put(paths.get(j));
					}
					jsonObject.put("paths", pathsArr);
					listArray.put(jsonObject);
				}

				res = new MapScriptable<>();
				res.put("cache_info", listArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Null here means the event was not the cache-info event or JSON building failed, so the
		// base class handles it.
		if (res == null) {
			res = super.receiveEvent(context, eventName, eventContext);
		}
		return res;
	}

	@Override
	public void logOutEvent(MapScriptable context) {
		super.logOutEvent(context);

		SessionCleaner.clear();
	}

	@Override
	public void loginInEvent(MapScriptable context) {
		// The login listeners are dispatched before the base handler runs, while on logout the
		// base handler runs first and the session is cleared after it.
		ActionDispatcher.getInstance().dispatch(LOGIN_LISTENER_KEY);
		super.loginInEvent(context);
	}

	/**
	 * Returns "" for an empty key or when the config manager or this component's service bean is
	 * absent; otherwise it returns the bean's lookup for the key, called with null as its second
	 * argument.
	 */
	private String getServerUrl(String urlKey) {
		if (TextUtils.isEmpty(urlKey)) {
			return "";
		}

		IConfigManager configManager = AppFactory.instance()
				.getConfigManager();
		if (configManager != null) {
			IConfigBean serviceBean = configManager
					.getServiceBean(getId());
			if (serviceBean != null) {
				return serviceBean.getProperty(urlKey, null);
			}
		}

		return "";
	}

	/**
	 * Pairs one cache type with its paths; the constructor starts the list with a single path.
	 */
	private static class CacheItem {
		public int type;// 缓存类型，取值见 TYPE_* 常量
		public List<String> paths;

		public CacheItem(int type, String path) {
			this.type = type;
			this.paths = new ArrayList<>();
			this.paths.add(path);
		}
	}
}
