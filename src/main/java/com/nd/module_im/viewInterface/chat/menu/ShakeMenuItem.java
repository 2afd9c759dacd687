/*
 * Chat menu entry that runs a caller-supplied action on click, but only when the network is
 * available; offline it shows a toast instead. Instances are equal by type.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import nd.sdp.android.im.core.utils.NetworkUtils;

import rx.functions.Action0;

public class ShakeMenuItem implements ChatMenuItem {

    @NonNull
    private Action0 action;

    public ShakeMenuItem(@NonNull Action0 action0) {
        action = action0;
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_shake);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_bottom_icon_shake;
    }

    @Override
    public void onClick(Context context) {
        // Checked on every click, so the action never runs while offline.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToastRes(context, R.string.im_chat_shake_network_error);
        } else {
            action.call();
        }
    }

    @Override public boolean equals(Object o) {
        // All ShakeMenuItems are equal regardless of their action, and they share one hash from
        // the class name.
        if (o == null) {
            return false;
        }
        if (o instanceof ShakeMenuItem) {
            return true;
        }
        return super.equals(o);
    }

    @Override public int hashCode() {
        return getClass().getName().hashCode();
    }
}
