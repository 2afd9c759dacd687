/*
 * Draws a run of text as a tag. getSize reserves the measured text width plus padding on each
 * side, and draw fills a rounded rectangle of that width from line top to bottom, then draws the
 * text inset by the padding; padding and radius start at 0.
 */
package com.nd.module_im.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text as a tag: the text in its own colour on a rounded rectangle.
 */
public class ColorTagSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private int padding;
    private int radius;

    public ColorTagSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Worked case: text measuring 40.4 px with padding 6 gives 40 + 12 = 52.
        return Math.round(paint.measureText(text, start, end)) + padding * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        // The paint also draws the rest of the line, so its colour is saved here and restored
        // after drawing.
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + padding * 2;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(oldColor);
    }
}
