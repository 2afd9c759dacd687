/*
 * Add-friend entry that logs an event and opens the friend search page through FriendAdder.
 */
package com.nd.module_im.viewInterface.recentConversation.menu.entry;

import android.content.Context;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.friend.manage.FriendAdder;
import com.nd.sdp.android.common.res.ThemeContextHelper;

public class FriendMenuItem extends BaseTitleMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_add_friend);
    }

    @Override
    public int getIconId() {
        return R.drawable.chat_list_icon_friends;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "\u6dfb\u52a0\u597d\u53cb");
        // The activity behind the given context is resolved through ThemeContextHelper and passed
        // on; unlike most entries in this package, the context is not null-checked here.
        FriendAdder.openSearchPage(ThemeContextHelper.getActivity(context));
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getKey() {
        return "friend";
    }
}
