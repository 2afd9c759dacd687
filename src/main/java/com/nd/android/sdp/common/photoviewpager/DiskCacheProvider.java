/*
 * Maps a URL to a cache File and to a preview Bitmap.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Bitmap;

import java.io.File;

public interface DiskCacheProvider {
    File getPicDiskCache(String url);

    Bitmap getPreviewBitmap(String url);
}
