/*
 * Chip whose view is a plain TextView built here and handed to ChipView with the avatar size. It
 * shows a "+N" count in the given colour, with the text size set in pixels.
 */
package com.nd.module_im.common.widget.chips;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * OverflowCountView is a ChipView that can change the count displayed.
 */
public class OverflowCountView extends ChipView {
    public String text = "";

    public OverflowCountView(int initialCount, Context ctx, int count_text_color, int count_text_size, int avatarSize) {
        super(new TextView(ctx), avatarSize);
        TextView v = (TextView) view;

        v.setTextColor(count_text_color);
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, count_text_size);

        setCount(initialCount);
    }

    public void setCount(int count) {
        // For example, setCount(3) displays "+3". The field keeps the last string shown.
        text = "+"+count;
        ((TextView) view).setText(text);
    }
}
