/*
 * Holds a process-wide list of extra title menu entries plus a needNewMenu flag. addMenu appends
 * an entry only if no equal entry is already present, and clear empties the list and resets the
 * flag.
 */
package com.nd.module_im.viewInterface.recentConversation.menu2;

import java.util.ArrayList;
import java.util.List;

public class TitleMenuRegistry {
    private static volatile TitleMenuRegistry instance;

    public static TitleMenuRegistry getInstance() {
        if (instance == null) {
            synchronized (TitleMenuRegistry.class) {
                if (instance == null) {
                    instance = new TitleMenuRegistry();
                }
            }
        }

        return instance;
    }

    private TitleMenuRegistry() {

    }

    private List<TitleMenu> menus = new ArrayList<>();
    private boolean needNewMenu;

    public boolean addMenu(TitleMenu titleMenu) {
        if (menus.contains(titleMenu)) {
            return false;
        }
        menus.add(titleMenu);
        return true;
    }

    /**
     * Returns the internal list itself, so changes callers make to it show up here.
     */
    public List<TitleMenu> getMenus() {
        return menus;
    }

    public void setNeedNewMenu(boolean is) {
        needNewMenu = is;
    }

    public boolean isNeedNewMenu() {
        return needNewMenu;
    }

    public void clear() {
        needNewMenu = false;
        menus.clear();
    }
}
