package com.nd.component.slp.hd.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashSet;
import java.util.Set;

/**
 * Counts new tabs: tabs of the page config that the user's saved tab choice (the shown "show_items" and the
 * hidden "more_items") does not hold yet. Before the user has saved a choice every tab is shown and none is new.
 */
public final class MainComponentTagsUtils {
    public static final String KEY_SHOW_ITEMS = "show_items";
    public static final String KEY_MORE_ITEMS = "more_items";

    private static String sPageId = "tab";

    private MainComponentTagsUtils() {
    }

    public static int getNewTabCount(Context context, String pageId) {
        if (!TextUtils.isEmpty(pageId)) {
            sPageId = pageId;
        }
        String shown = MainComponentUtils.getStringFromStorage(context, KEY_SHOW_ITEMS);
        if (TextUtils.isEmpty(shown)) {
            return 0;
        }
        Set<String> known = pagesOf(shown);
        known.addAll(pagesOf(MainComponentUtils.getStringFromStorage(context, KEY_MORE_ITEMS)));
        JSONArray all = MainComponentUtils.getAllItemConfig(context, sPageId, "items");
        int count = 0;
        for (int i = 0; all != null && i < all.length(); i++) {
            if (!known.contains(all.optJSONObject(i).optString("page"))) {
                count++;
            }
        }
        return count;
    }

    /**
     * The new tabs of the tab page last counted, which the tab editor lists among the hidden ones.
     */
    public static int getNewCountFromMore(Context context) {
        return getNewTabCount(context, sPageId);
    }

    public static Set<String> pagesOf(String items) {
        Set<String> pages = new HashSet<String>();
        if (!TextUtils.isEmpty(items)) {
            try {
                JSONArray array = new JSONArray(items);
                for (int i = 0; i < array.length(); i++) {
                    pages.add(array.getJSONObject(i).optString("page"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pages;
    }
}
