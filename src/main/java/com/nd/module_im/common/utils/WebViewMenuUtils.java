/*
 * Opens a web page through AppFactory with menu ids and a download event name appended as query
 * parameters, and registers the four menus those ids refer to. openUrl passes all four registered
 * ids to openUrlWithMenus, which normalises the address. buildUrl then appends the menu-id
 * parameter and afterwards the download parameter, and the finished URL goes to AppFactory.goPage.
 * registerMenus fires one registration event per menu.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.ResourceIds;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class WebViewMenuUtils {
    /**
     * Only forwards to registerMenus; the context must be non-null because its getString is called
     * for each menu name.
     */
    public static void initMenus(Context context) {
        registerMenus(context);
    }

    /**
     * These four ids are the same key_menu_id values that registerMenus registers.
     */
    public static void openUrl(Context context, String url) {
        openUrlWithMenus(context, url
                , "chat_web_view_menu_reload"
                , "chat_web_view_menu_share"
                , "chat_web_view_menu_copy"
                , "chat_web_view_menu_open_with");
    }

    public static void openUrlWithMenus(Context context, String url, String... menuIDs) {
        // A null context or empty url makes the call a silent no-op.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        String urlWithMenus = buildUrl(url, menuIDs);

        AppFactory.instance().goPage(context, urlWithMenus);
    }

    /**
     * 拼接url地址
     *
     * @param url     url
     * @param menuIDs 菜单id
     * @return url
     */
    private static String buildUrl(String url, String... menuIDs) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String menuIdParamPure = buildMenuIdsParam(url, menuIDs);
        String urlWithMenuIdParam = url + menuIdParamPure;

        String downloadPureParam = buildDownloadParam(urlWithMenuIdParam);
        String urlWithAllParams = urlWithMenuIdParam + downloadPureParam; //带有所有参数的url

        return urlWithAllParams;
    }

    /**
     * Returns "" when there is no url or no ids, leaving buildUrl with the download parameter
     * alone.
     */
    private static String buildMenuIdsParam(String urlPure, String... menuIDs) {
        if (TextUtils.isEmpty(urlPure) || menuIDs == null || menuIDs.length == 0) {
            return "";
        }
        // Starts a query with "?", or continues one with "&" when the url already contains any
        // '?'.
        String linkString = "?";
        if (urlPure.contains("?")) {
            linkString = "&";
        }
        StringBuilder menuIdBuilder = new StringBuilder(linkString + "_maf_menu_ids=");
        for (String id : menuIDs) {
            // Inserting at the current length appends each id followed by a comma; ids are joined
            // exactly as given.
            menuIdBuilder.insert(menuIdBuilder.length(), id + ",");
        }
        // Removes the trailing comma left by the loop, so ids a and b give "_maf_menu_ids=a,b".
        menuIdBuilder.delete(menuIdBuilder.length() - 1, menuIdBuilder.length());
        return menuIdBuilder.toString();
    }

    /**
     * @param url url
     * @return 参数含有下载事件名
     */
    private static String buildDownloadParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder downloadParamsStringBuilder = new StringBuilder();
        // Same separator rule as buildMenuIdsParam: "&" if a '?' is already present, otherwise
        // "?".
        if (url.contains("?")) {
            downloadParamsStringBuilder.append("&");
        } else {
            downloadParamsStringBuilder.append("?");
        }
        downloadParamsStringBuilder.append("_maf_down_start_event_name=");
        downloadParamsStringBuilder.append("im_web_url_download_event_name");

        return downloadParamsStringBuilder.toString();
    }

    /**
     * Builds one map per menu holding its id, its display name resolved through the context, the
     * name's resource id and its click event name. It then fires the registration event for each
     * menu in the order reload, share, copy, open-with.
     */
    private static void registerMenus(Context context) {
        MapScriptable<String, Object> menuReload = new MapScriptable<>();
        // 刷新菜单
        menuReload.put("key_menu_id", "chat_web_view_menu_reload");
        // The text resolved through the given context is stored alongside the resource id it came
        // from.
        menuReload.put("key_menu_name", context.getString(ResourceIds.StringRes2.im_chat_webview_activity_menu_reload));
        menuReload.put("key_menu_name_id", ResourceIds.StringRes2.im_chat_webview_activity_menu_reload);
        menuReload.put("key_menu_click_event_name", "appfactory_webcom_reload_event_name");

        // 分享菜单
        MapScriptable<String, Object> menuShare = new MapScriptable<>();
        menuShare.put("key_menu_id", "chat_web_view_menu_share");
        menuShare.put("key_menu_name", context.getString(ResourceIds.StringRes2.im_chat_webvie_activity_menu_share));
        menuShare.put("key_menu_name_id", ResourceIds.StringRes2.im_chat_webvie_activity_menu_share);
        menuShare.put("key_menu_click_event_name", "IM_WEB_VIEW_MENU_EVENT_NAME_SHARE");

        // copy url菜单
        MapScriptable<String, Object> menuCopy = new MapScriptable<>();
        menuCopy.put("key_menu_id", "chat_web_view_menu_copy");
        menuCopy.put("key_menu_name", context.getString(ResourceIds.StringRes2.im_chat_webvie_activity_menu_copy_url));
        menuCopy.put("key_menu_name_id", ResourceIds.StringRes2.im_chat_webvie_activity_menu_copy_url);
        menuCopy.put("key_menu_click_event_name", "IM_WEB_VIEW_MENU_EVENT_NAME_COPY");

        // open with菜单
        MapScriptable<String, Object> menuOpenWith = new MapScriptable<>();
        menuOpenWith.put("key_menu_id", "chat_web_view_menu_open_with");
        menuOpenWith.put("key_menu_name", context.getString(ResourceIds.StringRes2.im_chat_webvie_activity_menu_open_with_browser));
        menuOpenWith.put("key_menu_name_id", ResourceIds.StringRes2.im_chat_webvie_activity_menu_open_with_browser);
        menuOpenWith.put("key_menu_click_event_name", "IM_WEB_VIEW_MENU_EVENT_NAME_OPEN_WITH");

        // Each map is sent as a separate event under the same event name.
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", menuReload);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", menuShare);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", menuCopy);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", menuOpenWith);
    }


}
