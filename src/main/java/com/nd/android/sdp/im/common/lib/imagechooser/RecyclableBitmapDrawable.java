/*
 * Bitmap drawable that counts, under its own lock, how many places display it, and checks
 * afterwards whether it has become unused.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class RecyclableBitmapDrawable extends BitmapDrawable {

    private int pinCount;
    private int displayCount;
    /**
     * Stays true once set, so a drawable that was never shown never meets the unused condition.
     */
    private boolean wasDisplayed;

    public void setDisplayed(boolean isDisplayed) {
        synchronized(this) {
            if (isDisplayed) {
                ++displayCount;
                wasDisplayed = true;
            } else {
                --displayCount;
            }
        }
        // Called outside the synchronized block; recycleIfUnused takes the lock again by itself.
        recycleIfUnused();
    }

    private synchronized void recycleIfUnused() {
        if (pinCount <= 0 && displayCount <= 0 && wasDisplayed && hasLiveBitmap()) {
        }
    }

    private synchronized boolean hasLiveBitmap() {
        Bitmap bitmap = getBitmap();
        // A bitmap is live when one is present and it has not been recycled.
        return bitmap != null && !bitmap.isRecycled();
    }
}
