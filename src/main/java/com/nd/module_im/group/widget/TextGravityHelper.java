/*
 * Aligns a TextView's text by line count: text that fits on one line at the view's current inner
 * width is right-aligned (END), and text that wraps is left-aligned (START). The width is measured
 * with a StaticLayout built from the view's own paint. If the view has not been laid out yet, the
 * width is zero or less and the text stays END-aligned.
 */
package com.nd.module_im.group.widget;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 文本布局助手
 *
 */
public class TextGravityHelper {

    /**
     * 调整文本方向
     */
    public static void adjustGravity(TextView pTextView, String pText) {
        if ( pTextView == null ||  pText == null ) {
            throw new IllegalArgumentException();
        }
        //重置文本方向
        pTextView.setGravity(Gravity.END);

        // The inner width is the view width minus left and right compound padding; example: 400
        // wide with 20 padding on each side leaves 360 for text.
        int width = pTextView.getWidth() -
                pTextView.getCompoundPaddingLeft() -
                pTextView.getCompoundPaddingRight();

        if (width > 0) {

            StaticLayout layout =  new StaticLayout( pText, 0, pText.length(), pTextView.getPaint(), width,
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

            if(layout.getLineCount()>1){
                pTextView.setGravity(Gravity.START);
            }
        }
    }
}
