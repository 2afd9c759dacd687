/*
 * Decides per touch whether a press is a link tap, a long press or a tap outside links.
 * ACTION_DOWN schedules a long-press runnable on a main-looper handler, and UP or CANCEL removes
 * it. If the runnable already fired, the release is consumed and the link is not opened. Every
 * other case goes to LinkMovementMethod, except an UP off any link, which returns false so the
 * list item handles it.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Link movement for message text: a tap on a link opens it, and a press held for the long-press
 * time goes to the long-click listener instead (the message menu), so the link is not opened.
 */
public class LinkLongClickMovementMethod extends LinkMovementMethod {

    /**
     * May be null; the long press then only blocks the link.
     */
    private final View.OnLongClickListener longClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the runnable and read on release. Touch events and the handler both run on the main
     * thread.
     */
    private boolean longPressed;
    /**
     * The scheduled long press, kept so it can be removed; null when none is pending.
     */
    private Runnable pendingLongPress;

    public LinkLongClickMovementMethod(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            longPressed = false;
            // Drops a runnable left from an earlier press, so only one long press is ever pending.
            cancelPending();
            pendingLongPress = new Runnable() {
                @Override
                public void run() {
                    longPressed = true;
                    if (longClickListener != null) {
                        longClickListener.onLongClick(widget);
                    }
                }
            };
            // Fires only if neither UP nor CANCEL arrives within the system long-press time.
            handler.postDelayed(pendingLongPress, ViewConfiguration.getLongPressTimeout());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Removing first stops a long press firing after the finger has lifted.
            cancelPending();
            if (longPressed) {
                // Clears the link highlight LinkMovementMethod set on DOWN; returning true keeps
                // the link from opening.
                Selection.removeSelection(buffer);
                return true;
            }
            // Checked only for UP, so a CANCEL off a link still reaches the superclass.
            if (action == MotionEvent.ACTION_UP && findLink(widget, buffer, event) == null) {
                // not on a link: let the item handle the tap
                return false;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private void cancelPending() {
        if (pendingLongPress != null) {
            handler.removeCallbacks(pendingLongPress);
            pendingLongPress = null;
        }
    }

    /**
     * Maps the touch point into layout coordinates by removing the padding and adding the scroll,
     * then takes the character offset under it.
     */
    private static ClickableSpan findLink(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        // Only the first of overlapping spans is reported.
        return links.length > 0 ? links[0] : null;
    }
}
