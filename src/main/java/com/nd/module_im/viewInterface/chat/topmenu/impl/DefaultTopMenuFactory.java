/*
 * Keeps menus keyed by their sort key, plus an ordered list of keys, and returns menus by walking
 * that list.
 */
package com.nd.module_im.viewInterface.chat.topmenu.impl;

import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenu;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenuFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultTopMenuFactory implements ChatTopMenuFactory {

    protected Map<String, ChatTopMenu> topMenuMap = new HashMap<>();
    protected List<String> sortList = new ArrayList<>();

    @Override
    public List<ChatTopMenu> getMenus() {

        List<ChatTopMenu> chatTopMenus = new ArrayList<>();

        // Keys with no registered menu are skipped, and a menu whose key is not in the list is
        // never returned.
        for (String sort : sortList) {
            ChatTopMenu chatTopMenu = topMenuMap.get(sort);
            if (chatTopMenu != null) {
                chatTopMenus.add(chatTopMenu);
            }
        }

        return chatTopMenus;
    }

    @Override
    public void addMenu(ChatTopMenu topMenu) {
        // Null menus are ignored, and when a key repeats, the first menu registered under it
        // stays.
        if (topMenu != null && !topMenuMap.containsKey(topMenu.getSort())) {
            topMenuMap.put(topMenu.getSort(), topMenu);
        }
    }

    @Override
    public void addSort(String sort) {

        // Splits on commas without trimming, so "a, b" yields the key " b", which matches no menu
        // whose getSort is "b".
        String[] orders = sort.split(",");
        sortList.addAll(Arrays.asList(orders));
    }
}
