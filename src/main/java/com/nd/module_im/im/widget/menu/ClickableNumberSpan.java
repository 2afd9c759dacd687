/*
 * A clickable span that hands its click and its text styling to a ClickCallback.
 */
package com.nd.module_im.im.widget.menu;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的数字(电话等)
 */
public class ClickableNumberSpan extends ClickableSpan {

    private ClickCallback callback;

    /**
     * 构造函数
     *
     * @param callback 点击回调
     */
    public ClickableNumberSpan(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        // A non-null tag on the view swallows one click: the tag is cleared and the menu is not
        // shown, so the next click opens it.
        if (widget.getTag() != null) {
            widget.setTag(null);
        } else {
            callback.showMenu();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent's link styling is applied first, so the callback's settings override it.
        super.updateDrawState(ds);
        callback.applyStyle(ds);
    }
}
