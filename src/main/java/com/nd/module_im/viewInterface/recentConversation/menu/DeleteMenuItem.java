/*
 * Menu entry that, when chosen, logs a home-news event and asks the stored conversation to remove
 * itself.
 */
package com.nd.module_im.viewInterface.recentConversation.menu;

import android.content.Context;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.viewmodel.RecentConversation;

public class DeleteMenuItem implements RecentMenuItem {
    private RecentConversation conversation;

    public DeleteMenuItem(RecentConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_delete);
    }

    @Override
    public void performAction(View v) {
        EventAspect.triggerEvent("IM_home_news", "删除");
        // Removal is delegated entirely to the view model, and the clicked view is not used.
        conversation.removeConversation();
    }
}
