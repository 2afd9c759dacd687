/*
 * Chat menu entry that logs an input event and starts the handwriting activity for a result, but
 * only when the click context is an Activity.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;

import nd.com.handwrite.ChatActivityWriting;

public class WritingMenuItem implements ChatMenuItem {
    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_writing);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_bottom_icon_writing;
    }

    @Override
    public void onClick(Context context) {
        if (context instanceof Activity) {
            // Unlike the picture and file items, the event is logged only when the activity check
            // passes.
            EventAspect.triggerEvent("IM_talk_input", "手写");
            ChatActivityWriting.startForResult((Activity) context, null, 1, 4098);
        }
    }
}
