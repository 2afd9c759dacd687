/*
 * Clickable text span that passes its href to the SpanClickListener from the clicked view's
 * BoxConfig; nothing happens when no listener is set.
 */
package com.nd.android.sdp.im.boxparser.library.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.BoxConfig;
import com.nd.android.sdp.im.boxparser.library.SpanClickListener;

public class LinkSpan extends ClickableSpan {
    private String href;

    public LinkSpan(String dataHref) {
        this.href = dataHref;
    }

    @Override
    public void onClick(View widget) {
        final BoxConfig config = BoxConfig.fromView(widget);
        final SpanClickListener onSpanClick = config.getSpanClickListener();
        if (onSpanClick != null) {
            onSpanClick.onSpanClick(href);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the parent's link colour but turns off the underline.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
