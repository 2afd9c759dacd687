/*
 * Entry titled by the im_psp_add_psp string: a click logs an event and starts SearchPspActivity
 * with an explicit intent, skipping the launch when the context is null. TitleMenuProvider always
 * registers it, but it only appears when a sort order lists its key official.
 */
package com.nd.module_im.viewInterface.recentConversation.menu.entry;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.psp.ui.activity.SearchPspActivity;

public class OfficialMenuItem extends BaseTitleMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_psp_add_psp);
    }

    @Override
    public int getIconId() {
        return R.drawable.chat_search_icon_public;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "\u6dfb\u52a0\u516c\u4f17\u53f7");
        if (context != null) {
            Intent intent = new Intent(context, SearchPspActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getKey() {
        return "official";
    }
}
