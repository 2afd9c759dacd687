package com.nd.android.sdp.im.boxparser.library.view;

import android.content.Context;
import android.widget.TextView;

/** The text leaf of a box. */
public class BoxTextView extends TextView {
    public BoxTextView(Context context) {
        super(context);
    }
}
