/*
 * Chat menu entry that logs an input event and starts the local file explorer activity for a
 * result from the host activity. Equality is by type, so any two instances are equal.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.module_file_explorer.FMLocalFileActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.android.common.res.ThemeContextHelper;

public class FileMenuItem implements ChatMenuItem {
    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_file);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_bottom_icon_folder;
    }

    @Override
    public void onClick(Context context) {
        // The event is logged even when context is null and nothing opens.
        EventAspect.triggerEvent("IM_talk_input", "发送文件");
        if (context != null) {
            openFileExplorer(context);
        }
    }

    private void openFileExplorer(Context context) {
        Intent i = new Intent(context, FMLocalFileActivity.class);
        Activity activity = ThemeContextHelper.getActivity(context);
        // Request code 0 identifies the file pick when the result returns to this activity.
        activity.startActivityForResult(i, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof FileMenuItem) {
            return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
