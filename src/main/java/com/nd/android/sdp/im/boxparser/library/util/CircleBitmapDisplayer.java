/*
 * A Universal Image Loader display step that passes each loaded bitmap through
 * CircleBitmapProcessor and sets the result on the target; loadedFrom is ignored.
 */
package com.nd.android.sdp.im.boxparser.library.util;

import android.graphics.Bitmap;

import com.nd.contentService.processor.CircleBitmapProcessor;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/** Shows a loaded picture cropped to a circle. */
public class CircleBitmapDisplayer implements BitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // A new processor is made on every display, and whatever process returns is what the
        // target receives.
        imageAware.setImageBitmap(new CircleBitmapProcessor().process(bitmap));
    }
}
