/*
 * Returns the ImageView to preview for a URL; it may be null.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.widget.ImageView;

public interface PreviewViewProvider {
    ImageView getPreviewView(String url);
}
