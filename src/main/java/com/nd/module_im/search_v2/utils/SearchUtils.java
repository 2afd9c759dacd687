/*
 * Search helpers: escaping SQL LIKE wildcards, a menu controller that hides the other menu items
 * while a SearchView item is expanded and restores them on collapse, and scoring a User against a
 * key through SearchMatcher. Each controller from bindSearchMenu keeps its own listener list and
 * hidden-item record across expand and collapse calls. It acts only when its expand and collapse
 * callbacks are invoked. It then forwards those same calls to its registered listeners once the
 * visibility changes are done.
 */
package com.nd.module_im.search_v2.utils;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.mycontact.c.UserInfoUtils;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索工具类
 */
public class SearchUtils {
    /**
     * SQL模糊搜索转义
     */
    public static String escapeLike(String key) {
        // Each % becomes \% and each _ becomes \_, e.g. "50%_a" becomes "50\%\_a"; the LIKE clause
        // must name backslash as its escape character for these to be taken literally, and a null
        // key throws NullPointerException.
        return key.replaceAll("\\%","\\\\%").replaceAll("\\_", "\\\\_");
    }

    /**
     * SearchMenu搜索
     */
    public interface SearchExpandListener extends MenuItemCompat.OnActionExpandListener {}

    /**
     * Adds to the expand and collapse callbacks a way to register extra listeners, which are
     * notified after the menu items have been updated.
     */
    public interface SearchMenuController extends MenuItemCompat.OnActionExpandListener {
        void addExpandListener(SearchExpandListener listener);
    }

    /**
     * 绑定搜索
     * @param menu 搜索所在菜单
     * @return 控制器
     */
    public static SearchMenuController bindSearchMenu(final Menu menu) {
        return new SearchMenuController() {
            // Listeners run in registration order, after visibility has been changed, and null
            // entries are skipped.
            private List<MenuItemCompat.OnActionExpandListener> expandListeners = new ArrayList<>();
            // Items found already hidden at expand, which collapse must therefore leave hidden.
            private List<MenuItem> hiddenMenuItems = new ArrayList<>();

            @Override
            public void addExpandListener(SearchExpandListener listener) {
                expandListeners.add(listener);
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The size is read on every call, so items added to the menu after binding are
                // also handled.
                int len = menu.size();
                for (int i = 0; i < len; i++) {
                    MenuItem menuItem = menu.getItem(i);
                    // Items whose action view is a SearchView are never touched, so the search box
                    // itself stays visible.
                    if (menuItem.getActionView() instanceof SearchView) {
                        continue;
                    }

                    // Items already hidden at expand are recorded so that collapse leaves them
                    // hidden. An item found visible at a later expand is dropped from the record,
                    // so that collapse shows it again.
                    if (menuItem.isVisible()) {
                        hiddenMenuItems.remove(menuItem);
                        menuItem.setVisible(false);
                    } else {
                        // The contains check keeps the record free of duplicates when expand runs
                        // more than once.
                        if (!hiddenMenuItems.contains(menuItem)) {
                            hiddenMenuItems.add(menuItem);
                        }
                    }
                }

                for (MenuItemCompat.OnActionExpandListener listener : expandListeners) {
                    if (listener != null) {
                        listener.onMenuItemActionExpand(item);
                    }
                }
                // Returning true lets the item expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                int len = menu.size();
                for (int i = 0; i < len; i++) {
                    MenuItem menuItem = menu.getItem(i);
                    if (menuItem.getActionView() instanceof SearchView) {
                        continue;
                    }

                    // Example: item A visible and item B hidden at expand; expand hides A and
                    // records B, so collapse shows A again and B stays hidden.
                    if (!hiddenMenuItems.contains(menuItem)) {
                        menuItem.setVisible(true);
                    }
                }

                for (MenuItemCompat.OnActionExpandListener listener : expandListeners) {
                    if (listener != null) {
                        listener.onMenuItemActionCollapse(item);
                    }
                }
                // Returning true lets the item collapse.
                return true;
            }
        };
    }

    /**
     * 检查用户是否符合搜索
     * @param realUser 用户信息
     * @return 匹配类型
     */
    public static MatchTypes matchUser(String key, User realUser) {
        // A null user returns NO_MATCH without building a matcher.
        MatchTypes types = MatchTypes.NO_MATCH;

        if (realUser != null) {
            String nickName = UserInfoUtils.getDisplayName(realUser);
            String userPYFull = UserInfoUtils.getLowerFullName(realUser);
            String userPYShort = UserInfoUtils.getLowerShortName(realUser);

            String realOrgNameFull = null;// 全称
            String realOrgName = null;// 名称
            String realOrgNameShort = null;// 简称
            String userOrgCode = "";// 工号

            // The organisation fields are read only when the contact feature is enabled; otherwise
            // they keep their initial values and go to the matcher as they are.
            if (ImFeatureConfig.getContactEnabled()) {
                Map<String, Object> organInfo = realUser.getOrgExInfo();
                if (organInfo != null) {
                    // real_name is cast directly, so a non-String value there throws
                    // ClassCastException, while the other three keys go through MapHelper with a
                    // default.
                    realOrgName = (String)organInfo.get("real_name");
                    realOrgNameFull = MapHelper.getStringValueByKey(organInfo, "real_name_full", "");
                    realOrgNameShort = MapHelper.getStringValueByKey(organInfo, "real_name_short", "");
                    userOrgCode = MapHelper.getStringValueByKey(organInfo, "org_user_code", "");
                }
            }

            // On equal weight the earlier candidate wins: work number first, then display name,
            // the short and full lower-case names, and last the organisation names.
            SearchMatcher matcher = new SearchMatcher(key);
            types = matcher
                    .addCandidate(userOrgCode)
                    .addCandidate(nickName)
                    .addCandidate(userPYShort)
                    .addCandidate(userPYFull)
                    .addCandidate(realOrgNameShort)
                    .addCandidate(realOrgNameFull)
                    .addCandidate(realOrgName)
                    .getBestMatch();
        }

        return types;
    }
}
