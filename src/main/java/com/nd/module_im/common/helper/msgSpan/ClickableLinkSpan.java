/*
 * Tappable text span that passes its URL and the tapped view's context to
 * CommonUtils.handleWebUrl, and draws its text in a set link color without underline.
 */
package com.nd.module_im.common.helper.msgSpan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.module_im.common.utils.CommonUtils;

/**
 * 可点击的超链接对象
 */
public class ClickableLinkSpan extends ClickableSpan {

    private String url;
    private int linkColor;

    public ClickableLinkSpan(String url, int linkColor) {
        this.url = url;
        this.linkColor = linkColor;
    }

    @Override
    public void onClick(View widget) {
        CommonUtils.handleWebUrl(widget.getContext(), url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Set before the super call, which paints the text with ds.linkColor and underlines it;
        // the next line then clears the underline.
        ds.linkColor = linkColor;
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
