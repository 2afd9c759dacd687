/*
 * Clickable span over an inline image that hands its stored data-href to the SpanClickListener of
 * the BoxConfig found from the clicked view, and draws without an underline.
 */
package com.nd.android.sdp.im.boxparser.library.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.BoxConfig;
import com.nd.android.sdp.im.boxparser.library.SpanClickListener;

public class ImageClickSpan extends ClickableSpan {
    private String src;

    public ImageClickSpan(String src) {
        this.src = src;
    }

    @Override
    public void onClick(View widget) {
        final BoxConfig config = BoxConfig.fromView(widget);
        final SpanClickListener onImageClick = config.getSpanClickListener();
        if (onImageClick != null) {
            onImageClick.onSpanClick(src);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the default link styling apart from the underline.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
