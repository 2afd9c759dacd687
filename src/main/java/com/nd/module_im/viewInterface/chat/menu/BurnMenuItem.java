/*
 * Chat menu entry that hands its click to a caller-supplied action and picks its title from a flag
 * fixed at construction.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;

import rx.functions.Action0;

public class BurnMenuItem implements ChatMenuItem {

    @NonNull
    private Action0 action;
    private boolean burnNow;

    public BurnMenuItem(@NonNull Action0 action0, boolean isBurnNow) {
        this.action = action0;
        this.burnNow = isBurnNow;
    }

    @Override
    public String getTitle(Context ctx) {
        // True selects the exit title and false the plain burn title; the icon is the same in both
        // cases.
        return burnNow ? ctx.getString(R.string.im_chat_attach_burn_exit) :
                ctx.getString(R.string.im_chat_attach_burn);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_bottom_icon_burn;
    }

    @Override
    public void onClick(Context ctx) {
        action.call();
    }
}
