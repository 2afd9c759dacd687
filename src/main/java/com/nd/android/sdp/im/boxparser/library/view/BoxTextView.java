package com.nd.android.sdp.im.boxparser.library.view;

public class BoxTextView extends android.widget.TextView {
    public BoxTextView() {
    }
    public BoxTextView(android.content.Context a0) {
    }
}
