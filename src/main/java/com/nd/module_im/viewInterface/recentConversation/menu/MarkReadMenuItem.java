/*
 * Menu entry that marks a recent conversation read: it logs a home-news event, then clears the
 * conversation's unread count through ConversationUtils.
 */
package com.nd.module_im.viewInterface.recentConversation.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.viewmodel.RecentConversation;

public class MarkReadMenuItem implements RecentMenuItem {
    @NonNull
    private RecentConversation conversation;

    /**
     * The conversation must be non-null. Only its id is used, and it is read when the action runs,
     * so the id in effect at that moment is the one cleared.
     */
    public MarkReadMenuItem(@NonNull RecentConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_recent_conversation_read);
    }

    @Override
    public void performAction(View view) {
        EventAspect.triggerEvent("IM_home_news", "已阅");
        // Unread count is cleared by the conversation id.
        ConversationUtils.clearUnreadCount(conversation.getConversationId());
    }
}
