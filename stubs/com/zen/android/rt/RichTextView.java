/*
 * Stand-in for the maker's rich-text view library (com.zen.android.rt), which no registry serves:
 * a TextView that shows an HTML string through android.text.Html.
 */
package com.zen.android.rt;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichTextView extends TextView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlFromString(String html) {
        setText(html == null ? "" : Html.fromHtml(html));
    }
}
