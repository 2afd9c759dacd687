package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base for bottom menu panels. The chat's bottom view tells each panel when the menu shows or
 * hides.
 */
public abstract class IBottomMenuView extends LinearLayout {

    public IBottomMenuView(Context context) {
        super(context);

    }

    public IBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 菜单显示时
     */
    public abstract void onShow();

    /**
     * 菜单隐藏时
     */
    public abstract void onHide();

}
