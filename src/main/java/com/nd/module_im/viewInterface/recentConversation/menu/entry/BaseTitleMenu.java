package com.nd.module_im.viewInterface.recentConversation.menu.entry;

import java.util.Random;

import com.nd.module_im.viewInterface.recentConversation.menu2.TitleMenu;

/**
 * Gives every entry its own random menu id, drawn once when the entry is built.
 */
public abstract class BaseTitleMenu implements TitleMenu {
    private int menuId;

    public BaseTitleMenu() {
        Random rd = new Random();
        menuId = rd.nextInt();
        // A negative draw is negated.
        if (menuId < 0) {
            menuId = -menuId;
        }
    }

    @Override
    public int getMenuId() {
        return menuId;
    }
}
