/*
 * Menu entry that pins or unpins a recent conversation. Pinned state is read as a positive sticky
 * time, and both the label and the action branch on that same test, so the label shown matches
 * what a tap will do.
 */
package com.nd.module_im.viewInterface.recentConversation.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.viewmodel.RecentConversation;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.StickyExtension;

public class TopMenuItem implements RecentMenuItem {
    @NonNull
    private RecentConversation conversation;

    public TopMenuItem(@NonNull RecentConversation iRecentConversation) {
        this.conversation = iRecentConversation;
    }

    @Override
    public String getLabel(Context context) {
        long sticky = ConversationUtils.getStickyTime(conversation.getConversation());
        if (sticky > 0) {
            return context.getString(R.string.im_chat_recent_conversation_up_cancel);
        } else {
            return context.getString(R.string.im_chat_recent_conversation_up);
        }
    }

    @Override
    public void performAction(View v) {
        Conversation imConversation = conversation.getConversation();
        // Sticky time is re-read here rather than reused from getLabel, so the action follows the
        // state at tap time.
        long sticky = ConversationUtils.getStickyTime(imConversation);
        if (sticky > 0) {
            EventAspect.triggerEvent("IM_home_news", "取消置顶");
            StickyExtension stickyConversation = imConversation.getExtension(StickyExtension.class);
            // Without a StickyExtension on the conversation nothing is saved, and only the event
            // is logged.
            if (stickyConversation != null) {
                stickyConversation.setStickyTime(0L);
                imConversation.saveExtension(stickyConversation);
            }
        } else {
            EventAspect.triggerEvent("IM_home_news", "置顶");
            StickyExtension stickyConversation = imConversation.getExtension(StickyExtension.class);
            if (stickyConversation != null) {
                // Pinning writes the current epoch time in milliseconds, which is positive and so
                // passes the sticky > 0 check next time. Unpinning writes 0 so the check fails.
                stickyConversation.setStickyTime(System.currentTimeMillis());
                imConversation.saveExtension(stickyConversation);
            }
        }
    }
}
