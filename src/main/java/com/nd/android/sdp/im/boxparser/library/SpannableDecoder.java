/*
 * Lets the config post-process the text that ColumnView builds from a column's HTML.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.text.Spannable;

/**
 * 对解析得到的Spannable做额外处理
 */
public interface SpannableDecoder {
    Spannable decode(Spannable s);
}
