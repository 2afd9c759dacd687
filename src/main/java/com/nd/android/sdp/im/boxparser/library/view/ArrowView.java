/*
 * A text leaf for the arrow-default class, aligned to the end edge; it does not read the element.
 */
package com.nd.android.sdp.im.boxparser.library.view;

import android.content.Context;
import android.view.Gravity;

import org.jsoup.nodes.Element;

public class ArrowView extends BoxTextView {
    public ArrowView(Context context, Element pLeafElement) {
        super(context);
        setGravity(Gravity.END);
    }
}
