/*
 * Group chat entry: a click logs an event and opens SelectMemberActivity paired with a
 * CreateGroupActivity.CreateGroupAction. A null context skips everything after the event log.
 */
package com.nd.module_im.viewInterface.recentConversation.menu.entry;

import android.content.Context;
import android.view.MenuItem;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.CreateGroupActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;

import java.util.ArrayList;

public class GroupMenuItem extends BaseTitleMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_add_group);
    }

    @Override
    public int getIconId() {
        return R.drawable.chat_list_icon_group;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "\u53d1\u8d77\u7fa4\u804a");
        if (context != null) {
            // The list handed to the picker holds exactly one entry: the current user's uid,
            // turned into a string with String.valueOf.
            ArrayList<String> unchangeUris = new ArrayList<>();
            unchangeUris.add(String.valueOf(ImGlobals.getCurrentUid()));
            SelectMemberActivity.start(context, unchangeUris, new CreateGroupActivity.CreateGroupAction());
        }
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getKey() {
        return "group";
    }
}
