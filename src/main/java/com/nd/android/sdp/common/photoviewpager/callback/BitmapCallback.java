package com.nd.android.sdp.common.photoviewpager.callback;

import android.graphics.Bitmap;

/**
 * Takes the bitmap that the caller already shows for a picture.
 */
public interface BitmapCallback {
    void accept(Bitmap bitmap);
}
