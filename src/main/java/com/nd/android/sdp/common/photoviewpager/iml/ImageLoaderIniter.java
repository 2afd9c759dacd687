/*
 * Turns a picture url into a file and a bitmap through the app-wide image loader. Both lookups
 * call init first, so they work even when nothing else set the loader up, and getPreviewBitmap
 * falls back on getPicDiskCache when its memory cache misses.
 */
package com.nd.android.sdp.common.photoviewpager.iml;

import android.graphics.Bitmap;

import com.nd.android.sdp.common.photoviewpager.DiskCacheProvider;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * The viewer's default picture cache on the app's image loader: files in its disk cache and
 * previews from its memory cache.
 */
public enum ImageLoaderIniter implements DiskCacheProvider {
    INSTANCE;

    /**
     * Sets the image loader up with its defaults unless the app already has.
     */
    public void init() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(AppContextUtils.getContext()));
        }
    }

    @Override
    public File getPicDiskCache(String url) {
        // init runs on every lookup; after the first set-up its isInited check makes it return at
        // once.
        init();
        if (url == null) {
            return null;
        }
        if (url.startsWith("file://")) {
            return new File(url.substring("file://".length()));
        }
        if (url.startsWith("/")) {
            return new File(url);
        }
        return ImageLoader.getInstance().getDiskCache().get(url);
    }

    @Override
    public Bitmap getPreviewBitmap(String url) {
        init();
        List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        Bitmap bitmap = cached.isEmpty() ? null : cached.get(0);
        // On a memory miss the disk file is decoded synchronously on the calling thread, so this
        // can block; the result stays null when neither cache yields the picture.
        if (bitmap == null) {
            File file = getPicDiskCache(url);
            if (file != null && file.exists()) {
                bitmap = ImageLoader.getInstance().loadImageSync("file://" + file.getAbsolutePath());
            }
        }
        return bitmap;
    }
}
