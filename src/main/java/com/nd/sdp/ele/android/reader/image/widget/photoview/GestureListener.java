/*
 * Handles single and double taps for a PhotoViewAttacher. A single tap inside the displayed image
 * goes to the photo-tap listener as fractions of the image size; otherwise it goes to the view-tap
 * listener in view coordinates. A double tap steps the zoom through medium, maximum and minimum
 * scale, centred on the tap point. With no attacher set, both tap handlers return false.
 */
package com.nd.sdp.ele.android.reader.image.widget.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 单击, 双击手势
 */
public class GestureListener implements GestureDetector.OnDoubleTapListener {

    private PhotoViewAttacher attacher;

    public GestureListener(PhotoViewAttacher attacher) {
        setAttacher(attacher);
    }

    public void setAttacher(PhotoViewAttacher newPhotoViewAttacher) {
        attacher = newPhotoViewAttacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean result = false;
        if (attacher != null) {
            ImageView imageView = attacher.getImageView();
            if (null != attacher.getOnPhotoTapListener()) {
                final RectF displayRect = attacher.getDisplayRect();
                if (null != displayRect) {
                    final float x = e.getX(), y = e.getY();
                    if (displayRect.contains(x, y)) {
                        // The tap is turned into a position relative to the image: with left 100
                        // and width 800, x 500 gives (500 - 100) / 800 = 0.5. The view-tap
                        // listener is then not called.
                        float xResult = (x - displayRect.left)
                                / displayRect.width();
                        float yResult = (y - displayRect.top)
                                / displayRect.height();
                        attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                        return true;
                    }
                }
            }
            // Reached for taps outside the image or when there is no photo-tap listener; the
            // method still returns false after notifying.
            if (null != attacher.getOnViewTapListener()) {
                attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
            }
        }
        return result;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        boolean result = true;
        if (attacher == null) {
            result = false;
        } else {
            // An ArrayIndexOutOfBoundsException thrown while scaling is ignored, and the double
            // tap still counts as handled.
            try {
                float scale = attacher.getScale();
                float x = ev.getX();
                float y = ev.getY();


                // Zoom steps in a cycle: below medium goes to medium, from medium up to just below
                // maximum goes to maximum, and at or above maximum goes back to minimum.
                if (scale < attacher.getMediumScale()) {
                    attacher.setScale(attacher.getMediumScale(), x, y, true);
                } else if (scale >= attacher.getMediumScale()
                        && scale < attacher.getMaximumScale()) {
                    attacher.setScale(attacher.getMaximumScale(),
                            x, y, true);
                } else {
                    attacher.setScale(attacher.getMinimumScale(), x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // 忽略此异常
            }
        }

        return result;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returning false leaves the events within a double tap unhandled here.
        return false;
    }
}
