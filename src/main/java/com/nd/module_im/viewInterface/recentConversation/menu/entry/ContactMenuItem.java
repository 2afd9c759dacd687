/*
 * Contact entry for the conversation list title menu: its title comes from a string resource, a
 * click logs an event and opens the contacts screen, and it asks to always be shown in the action
 * bar rather than the overflow menu.
 */
package com.nd.module_im.viewInterface.recentConversation.menu.entry;

import android.content.Context;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.common.helper.aop.EventAspect;

/**
 * 联系人菜单项
 */
public class ContactMenuItem extends BaseTitleMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_contact);
    }

    @Override
    public int getIconId() {
        return R.drawable.general_top_icon_contacts;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "\u901a\u8baf\u5f55");
        // The event is logged even when the context is null; only the screen launch is skipped.
        if (context != null) {
            ContactActivity.start(context);
        }
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_ALWAYS;
    }

    @Override
    public String getKey() {
        return "contact";
    }
}
