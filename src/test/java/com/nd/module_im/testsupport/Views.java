package com.nd.module_im.testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The views of a screen, found by the text they show. */
public final class Views {
    private Views() {
    }

    /** The first TextView in this view's tree that shows exactly this text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The clickable row that shows this text. */
    public static View row(View root, String text) {
        for (View v = find(root, text); v != null; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
