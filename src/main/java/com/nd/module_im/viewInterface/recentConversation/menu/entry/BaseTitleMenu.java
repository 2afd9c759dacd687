package com.nd.module_im.viewInterface.recentConversation.menu.entry;

import java.util.Random;

import com.nd.module_im.viewInterface.recentConversation.menu2.TitleMenu;

/**
 * Gives every entry its own random sort key, drawn once when the entry is built.
 */
public abstract class BaseTitleMenu implements TitleMenu {
    private int sortKey;

    public BaseTitleMenu() {
        Random rd = new Random();
        sortKey = rd.nextInt();
        // A negative draw is negated.
        if (sortKey < 0) {
            sortKey = -sortKey;
        }
    }

    @Override
    public int getSortKey() {
        return sortKey;
    }
}
