package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base for bottom menu panels. Subclasses build children in initView and refresh them in
 * updateView; this class calls neither.
 */
public abstract class IBottomMenuView extends LinearLayout {

    public IBottomMenuView(Context context) {
        super(context);

    }

    public IBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 更新view
     */
    protected abstract void updateView();

}
