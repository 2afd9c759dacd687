/*
 * A centred text leaf for the btn-default class. It takes the theme's selectableItemBackground as
 * its background, and draw paints the element's background-color underneath that drawable. A
 * disabled="disabled" attribute turns the view off. Any failure while reading styles or the theme
 * is printed and leaves the view with its defaults.
 */
package com.nd.android.sdp.im.boxparser.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import com.nd.android.sdp.im.boxparser.library.R;
import com.nd.android.sdp.im.boxparser.library.util.BoxUtils;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * 按钮元素，背景色在可点击背景之下绘制
 */
public class ButtonView extends BoxTextView {

    /**
     * Stays transparent when the element has no background-color, so draw then paints nothing
     * visible.
     */
    private int backgroundColor = Color.TRANSPARENT;

    public ButtonView(Context context, Element pLeafElement) {
        super(context);
        // Both minimum heights are cleared so the button can be as short as its text plus padding.
        setMinHeight(0);
        setMinimumHeight(0);
        setGravity(Gravity.CENTER);
        try {
            Map<String, String> styles = BoxUtils.parseStyles(pLeafElement);
            String bgColor = styles.get("background-color");

            int[] attrs = new int[]{R.attr.selectableItemBackground};
            TypedArray ta = context.obtainStyledAttributes(attrs);
            Drawable drawableFromTheme = ta.getDrawable(0);
            ta.recycle();
            // setBackground needs API 16 or higher; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                this.setBackground(drawableFromTheme);
            } else {
                this.setBackgroundDrawable(drawableFromTheme);
            }

            if (!TextUtils.isEmpty(bgColor)) {
                backgroundColor = net.nightwhistler.htmlspanner.a.a_2.a(bgColor);
            }

            if (pLeafElement.hasAttr("disabled") && pLeafElement.attr("disabled").equals("disabled")) {
                this.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applied outside the try block, so the 10 px vertical padding is set even if style
        // parsing failed.
        setPadding(0, 10, 0, 10);
    }

    @Override
    public void draw(Canvas canvas) {
        // The colour fills the whole canvas before the view draws, so the touch feedback drawable
        // and the text appear over it.
        canvas.drawColor(backgroundColor);
        super.draw(canvas);
    }
}
