/*
 * Mark-all-read entry: a click logs an event and clears the unread counts of all conversations
 * through ConversationUtils. TitleMenuProvider adds it only when
 * ImFeatureConfig.getSearchVisible() is true.
 */
package com.nd.module_im.viewInterface.recentConversation.menu.entry;

import android.content.Context;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.ConversationUtils;

public class ReadAllMenuItem extends BaseTitleMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_set_all_msg_read);
    }

    @Override
    public int getIconId() {
        return R.drawable.general_top_icon_read_android;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "\u5168\u90e8\u5df2\u9605");
        // The context is only checked here, not passed on; a null context skips the clearing.
        if (context != null) {
            ConversationUtils.clearAllUnreadCounts();
        }
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getKey() {
        return "readall";
    }
}
