/*
 * Turns an event from another component into an entry in the recent conversation title menu; the
 * entry opens a cmp page when clicked. The menu rebuild is flagged only when the registry accepts
 * the entry.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;
import android.view.MenuItem;

import com.nd.module_im.viewInterface.recentConversation.menu.entry.BaseTitleMenu;
import com.nd.module_im.viewInterface.recentConversation.menu2.TitleMenuRegistry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Adds another component's entry ("title", opening the cmp page "page") to the title menu of the
 * recent conversation list; the list rebuilds its menu on its next resume.
 */
public class AddImRecentContactTitleMenuHandler extends BaseEventReceiver {

    public AddImRecentContactTitleMenuHandler() {
        super("im_add_recent_contact_title_menu", "addImRecentContactTitleMenu", false);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        // Both keys are required; without either of them nothing is registered.
        if (param == null || param.get("title") == null || param.get("page") == null) {
            return null;
        }
        final String title = param.get("title").toString();
        final String page = param.get("page").toString();
        // The entry captures title and page; setNeedNewMenu is called only when addMenu returns
        // true.
        if (TitleMenuRegistry.getInstance().addMenu(new BaseTitleMenu() {
            @Override
            public String getTitle(Context context) {
                return title;
            }

            @Override
            public int getIconId() {
                // An icon id of 0 means the entry shows text only.
                return 0;
            }

            @Override
            public void onClick(Context context) {
                AppFactory.instance().goPage(context, page);
            }

            @Override
            public int getShowAsAction() {
                // SHOW_AS_ACTION_NEVER keeps the entry in the overflow menu, never on the action
                // bar.
                return MenuItem.SHOW_AS_ACTION_NEVER;
            }

            @Override
            public String getKey() {
                // The page string also serves as the entry's key, so two entries for the same page
                // share one key.
                return page;
            }
        })) {
            TitleMenuRegistry.getInstance().setNeedNewMenu(true);
        }
        return null;
    }
}
