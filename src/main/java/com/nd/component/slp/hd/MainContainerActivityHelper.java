/*
 * Builds the list of tab descriptions for the main container and scales a text size on one device
 * and release pair. getMainAcTabInfo picks a JSON array of tab entries. It turns each entry into a
 * PageUri with its parameters and hands it to getTabItemInfo. getTabItemInfo asks AppFactory to
 * resolve the page and rejects entries that give no class name. The class keeps no state, and all
 * its work is done through static calls.
 */
package com.nd.component.slp.hd;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nd.component.slp.hd.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * MainContainerActivity帮助类
 */

public final class MainContainerActivityHelper {
    private static final String TAG = "MainContainerActivityHelper";

    /**
     * Private so the class is never instantiated; only the static helpers are used.
     */
    private MainContainerActivityHelper() {
    }

    /**
     * 处理某些机型特殊情况字体变化的问题
     */
    public static float dealWithFontSize(float sLargeTextSize) {
        // The size is scaled to 60% only when both Build.MODEL and Build.VERSION.RELEASE equal the
        // exact strings below, so 20f becomes 12f on that pair and stays 20f everywhere else. Both
        // values are logged on every call.
        String MODEL = android.os.Build.MODEL;
        LogHandler.d(TAG, "MODEL = " + MODEL);
        String RELEASE = android.os.Build.VERSION.RELEASE;
        LogHandler.d(TAG, "RELEASE = " + RELEASE);
        if (MODEL.equals("SM-N9008V") && RELEASE.equals("5.0")) {
            sLargeTextSize = 0.6f * sLargeTextSize;
        }
        return sLargeTextSize;
    }


    /**
     * 获取tab配置的信息
     */
    public static ArrayList<TabItemInfo> getMainAcTabInfo(Context ac, final String pagesJsonUrlPreFix, String sPageId) {
        // Tabs come from the stored "show_items" JSON when the main component enables self tabs
        // and that value is non-empty. Otherwise they come from the "items" config of
        // sPageId.
        JSONArray jsonArray = null;
        // The main component may be missing, and then self tabs stay off and the items config is
        // used.
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent(MainContainerConstant.KEY_MAIN_COMPONENT);

        boolean isOpenSelfTab = false;
        if (null != mainComponent) {
            isOpenSelfTab = mainComponent.getPropertyBool(MainContainerConstant.IS_OPEN_SELF_TAB, false);
        }
        String allItemsConfigStr = null;
        if (isOpenSelfTab) {
            allItemsConfigStr = MainComponentUtils.getStringFromStorage(ac, "show_items");
        }

        // TextUtils.isEmpty covers both null (self tabs off or nothing stored) and a stored empty
        // string.
        if (TextUtils.isEmpty(allItemsConfigStr)) {
            jsonArray = MainComponentUtils.getAllItemConfig(ac, sPageId, "items");
        } else {
            // Malformed stored JSON leaves jsonArray null, which leads to the exception below and
            // not to a fallback on the items config.
            try {
                jsonArray = new JSONArray(allItemsConfigStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // When the items config was used, allItemsConfigStr is still null, so the message ends
        // with "null".
        if (jsonArray == null) {
            throw new IllegalArgumentException(pagesJsonUrlPreFix + "/pages/pages.json 初始化的时候无法识别--------: " + allItemsConfigStr);
        }


        // 封装tab item 信息
        ArrayList<TabItemInfo> mTabItemInfoListTemp = new ArrayList<TabItemInfo>();
        try {
            int sizeInt;
            if (jsonArray.length() > Integer.MAX_VALUE) {
                sizeInt = Integer.MAX_VALUE;
            } else {
                sizeInt = jsonArray.length();
            }

            // Keys are read with optString, so a missing key gives "". A missing image therefore
            // becomes just the prefix plus "/". Entries that getTabItemInfo rejects are skipped
            // without a log here.
            for (int i = 0; i < sizeInt; i++) {
                PageUri uri = new PageUri(jsonArray.getJSONObject(i).optString(MainContainerConstant.KEY_CONFIG_PAGE));
                Map<String, String> paramMap = MainComponentUtils.parseParam(jsonArray.getJSONObject(i), MainContainerConstant.KEY_CONFIG_PARAM);
                uri.setParam(paramMap);
                TabItemInfo itemInfo = getTabItemInfo(ac, jsonArray.getJSONObject(i).optString(MainContainerConstant.KEY_CONFIG_TEXT),
                        pagesJsonUrlPreFix + "/" + jsonArray.getJSONObject(i).optString(MainContainerConstant.KEY_CONFIG_IMAGE),
                        pagesJsonUrlPreFix + "/" + jsonArray.getJSONObject(i).optString(MainContainerConstant.KEY_CONFIG_IMAGE_SELECTED),
                        uri);
                if (itemInfo != null) {
                    mTabItemInfoListTemp.add(itemInfo);
                }
            }
        } catch (JSONException e) {
            // A JSONException, for example from an element that is not an object, ends the loop
            // but keeps the tabs built before it.
            LogHandler.e(TAG, "initailizeTabItem 解析items 异常 " + e.getMessage());
        }
        // Throwing when no tab survived means a returned list always holds at least one tab.
        if (mTabItemInfoListTemp == null || mTabItemInfoListTemp.size() <= 0) {
            throw new IllegalArgumentException(pagesJsonUrlPreFix + "/pages/pages.json 初始化的时候无法识别--------: " + allItemsConfigStr);
        }
        return mTabItemInfoListTemp;
    }

    /**
     * 设置Tab对应信息
     * @param ac    上下文
     * @param sTabName    tab名称
     * @param sNormalIconPath    tab普通图标路径
     * @param sPressIconPath    tab选中图标路径
     * @param sUri    对应page路径
     * @return    tab对应信息
     */
    public static TabItemInfo getTabItemInfo(
            Context ac,
            String sTabName,
            String sNormalIconPath,
            String sPressIconPath,
            PageUri sUri) {
        // Returning null instead of throwing lets getMainAcTabInfo skip the bad entry and go on
        // with the rest.
        if (sUri == null) {
            Logger.e(TAG, "请检查当前的tab.json 中页面url，sUri是null ");
            return null;
        }
        PageWrapper pageWrapper = AppFactory.instance().getPage(ac, sUri);
        if (pageWrapper == null) {
            Logger.e(TAG, "请检查当前的tab.json 中页面url，去getPage的时候发现是null " + sUri);
            return null;
        }
        String sClassName = pageWrapper.getClassName();
        // A page that resolves but has no class name is also rejected, with no log.
        if (TextUtils.isEmpty(sClassName)) {
            return null;
        }
        // 每个tab对应的数据结构
        TabItemInfo mTabItemInfo = new TabItemInfo();
        // The tab keeps both the resolved PageWrapper and the PageUri it came from.
        mTabItemInfo.setShowName(sTabName);
        mTabItemInfo.setNormalIconPath(sNormalIconPath);
        mTabItemInfo.setPressIconPath(sPressIconPath);
        mTabItemInfo.setPageWrapper(pageWrapper);
        mTabItemInfo.setCurrentUrl(sUri);
        return mTabItemInfo;
    }

}
