package com.nd.android.sdp.common.photoviewpager.listener;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Long press on a shown picture; bitmap is null while it is still loading.
 */
public interface BitmapViewListener {
    boolean onLongClick(View view, String url, Bitmap bitmap);
}
