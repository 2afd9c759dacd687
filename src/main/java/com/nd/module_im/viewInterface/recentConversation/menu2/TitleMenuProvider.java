/*
 * Builds the set of built-in title menu entries allowed by ImFeatureConfig, once per process, and
 * returns them per contact display type in a configured order. The private constructor keys each
 * entry by getKey() in menusByKey and parses comma-separated order strings into sortOrders for the
 * recent list and the normal contact view. getMenus then walks an order list and picks out the
 * matching entries. Configuration is read only when the singleton is first created, so later
 * config changes are not seen.
 */
package com.nd.module_im.viewInterface.recentConversation.menu2;

import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.recentConversation.menu.entry.FileAssistantMenuItem;
import com.nd.module_im.viewInterface.recentConversation.menu.entry.FriendMenuItem;
import com.nd.module_im.viewInterface.recentConversation.menu.entry.GroupMenuItem;
import com.nd.module_im.viewInterface.recentConversation.menu.entry.QrcodeMenuItem;
import com.nd.module_im.viewInterface.recentConversation.menu.entry.ReadAllMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TitleMenuProvider {
    private static volatile TitleMenuProvider instance;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock keep
     * two threads from each building a provider.
     */
    public static TitleMenuProvider getInstance() {
        if (instance == null) {
            synchronized (TitleMenuProvider.class) {
                if (instance == null) {
                    instance = new TitleMenuProvider();
                }
            }
        }

        return instance;
    }


    private Map<String, TitleMenu> menusByKey = new HashMap<>();
    private Map<ContactDisplayType, List<String>> sortOrders = new HashMap<>();

    private TitleMenuProvider() {
        if (ImFeatureConfig.getSearchVisible()) {
            addMenu(new ReadAllMenuItem());
        }

        if (!ImFeatureConfig.getCloseFriend()) {
            addMenu(new FriendMenuItem());
        }

        addMenu(new GroupMenuItem());

        addMenu(new com.nd.module_im.viewInterface.recentConversation.menu.entry.OfficialMenuItem());

        if (ImFeatureConfig.getFileAideVisible()) {
            addMenu(new FileAssistantMenuItem());
        }

        if (ImFeatureConfig.hasQrCodeComponent()) {
            addMenu(new QrcodeMenuItem());
        }

        boolean hasBugFeedback = !TextUtils.isEmpty(ImFeatureConfig.getBugFeedbackUid()) && !TextUtils.isEmpty(ImFeatureConfig.getBugFeedbackName());

        if (hasBugFeedback) {
            addMenu(new com.nd.module_im.viewInterface.recentConversation.menu.entry.FeedbackMenuItem());
        }

        addSortOrders(ContactDisplayType.RECENTLIST, ImFeatureConfig.getRectTitleSort());
        addSortOrders(ContactDisplayType.NORMAL, ImFeatureConfig.getContactTitleSort());
    }

    /**
     * The first order registered for a type wins, and an empty list is dropped, so getMenus
     * returns nothing for that type.
     */
    private void addSortOrder(ContactDisplayType type, List<String> sort) {
        if (sortOrders.containsKey(type)) {
            return;
        }

        if (sort == null || sort.isEmpty()) {
            return;
        }

        sortOrders.put(type, sort);
    }

    private void addSortOrders(ContactDisplayType type, String sort) {
        if (!TextUtils.isEmpty(sort)) {
            // No trimming is done, so "readall, group" yields the key " group" with a leading
            // space, which matches no entry; a lone "," splits to an empty array that addSortOrder
            // discards.
            String[] orders = sort.split(",");
            addSortOrder(type, Arrays.asList(orders));
        }
    }

    private void addMenu(TitleMenu titleMenu) {
        if (titleMenu == null) {
            return;
        }

        // Keys are unique: a later entry with an existing key is ignored and the first one is
        // kept.
        if (menusByKey.containsKey(titleMenu.getKey())) {
            return;
        }

        menusByKey.put(titleMenu.getKey(), titleMenu);
    }

    /**
     * Example: with the order "group,foo,group" and a group entry registered, the result is
     * [group, group], because foo is skipped and repeated keys repeat. A type without an order
     * gives an empty list, and each call returns a new list.
     */
    public List<TitleMenu> getMenus(ContactDisplayType type) {
        List<TitleMenu> titleMenus = new ArrayList<>();
        List<String> sort = sortOrders.get(type);
        if (sort != null) {
            for (String key : sort) {
                TitleMenu titleMenu = menusByKey.get(key);
                if (titleMenu != null) {
                    titleMenus.add(titleMenu);
                }
            }
        }
        return titleMenus;
    }
}
