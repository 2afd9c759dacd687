/*
 * Chat menu entry that starts the handwriting activity for a result, but only when the click
 * context is an Activity.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;

import nd.com.handwrite.ChatActivityWriting;

public class ScrawlMenuItem implements ChatMenuItem {
    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_scrawl);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_bottom_icon_scrawl;
    }

    @Override
    public void onClick(Context context) {
        if (context instanceof Activity) {
            // Differs from WritingMenuItem's call only in the third argument, 0 here versus 1
            // there.
            ChatActivityWriting.startForResult((Activity) context, null, 0, 4098);
        }
    }
}
