package com.nd.sdp.ele.android.reader.image.widget.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * The reader's zoomable page image: PhotoView that can also fit the image to the view's width
 * (the page then starts zoomed in so that its width fills the view).
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    private boolean fitWidth;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitWidth(boolean fitWidth) {
        this.fitWidth = fitWidth;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        RectF rect = getDisplayRect();
        if (fitWidth && changed && rect != null && rect.width() > 0 && getScale() == getMinimumScale()) {
            float scale = getWidth() / rect.width() * getScale();
            if (scale > getMinimumScale() && scale <= getMaximumScale()) {
                setScale(scale, getWidth() / 2f, 0, false);
            }
        }
    }
}
