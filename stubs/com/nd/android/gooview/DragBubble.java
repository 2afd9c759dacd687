/*
 * Stand-in for the maker's drag-to-dismiss badge bubble under its gooview package name (the main container
 * uses this name), which no registry serves: the bubble of com.nd.android.bubble, plus reset(), which puts a
 * dragged-away badge back in place and shows it again.
 */
package com.nd.android.gooview;

import android.content.Context;
import android.view.View;

public abstract class DragBubble extends com.nd.android.bubble.DragBubble {

    private final View target;

    public DragBubble(Context context, View target, int colorRes) {
        super(context, target, colorRes);
        this.target = target;
    }

    public void reset(boolean isOutOfRange) {
        target.setTranslationX(0);
        target.setTranslationY(0);
        target.setVisibility(View.VISIBLE);
        onReset(isOutOfRange);
    }
}
