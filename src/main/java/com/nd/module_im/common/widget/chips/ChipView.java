package com.nd.module_im.common.widget.chips;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * A span drawing a view as one chip in a token field. The view is measured to at most
 * the given height (avatar size) and drawn in place of the token text.
 */
public class ChipView extends ReplacementSpan {
    protected View view;
    private final int maxHeight;

    public ChipView(View view, int maxHeight) {
        this.view = view;
        this.maxHeight = maxHeight;
    }

    public View getView() {
        return view;
    }

    private void prepare() {
        int h = maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        prepare();
        if (fm != null) {
            int h = view.getMeasuredHeight();
            fm.ascent = fm.top = -h;
            fm.descent = fm.bottom = 0;
        }
        return view.getMeasuredWidth();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        prepare();
        canvas.save();
        canvas.translate(x, bottom - view.getMeasuredHeight());
        view.draw(canvas);
        canvas.restore();
    }
}
