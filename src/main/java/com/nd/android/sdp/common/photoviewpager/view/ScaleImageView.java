/*
 * A PhotoView that decodes its picture from a ScaleImageSource with each side capped, and maps
 * separate zoom and pan switches onto PhotoView's single zoomable flag.
 */
package com.nd.android.sdp.common.photoviewpager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * The zoomable picture of a page, on the served PhotoView.
 */
public class ScaleImageView extends PhotoView {

    /**
     * Larger pictures are sampled down by powers of two until both sides fit; e.g. 5000x3000 is
     * decoded at 1250x750.
     */
    private static final int MAX_SIDE = 2048;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns false when the source can't be decoded.
     */
    public boolean setImage(ScaleImageSource source) {
        Bitmap bitmap = source.decode(MAX_SIDE);
        if (bitmap == null) {
            return false;
        }
        setImageBitmap(bitmap);
        return true;
    }

    public void setZoomEnabled(boolean enabled) {
        setZoomable(enabled);
    }

    public void setPanEnabled(boolean enabled) {
        // Pan can't be on without zoom: disabling it turns zoom off, while enabling it keeps the
        // zoom flag as it was.
        setZoomable(enabled && canZoom());
    }
}
