/*
 * Stand-in for the helpers of the maker's fork of Universal Image Loader (not served; the served
 * UIL 1.9.5 is used underneath). The fork kept its cache lookups on ImageLoader; callers reach them
 * here as static helpers over the served ImageLoader's caches.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

public final class ImageLoaderFixUtils {

    private ImageLoaderFixUtils() {
    }

    /** Loads the image synchronously at the given size; null when it can't be loaded. */
    public static Bitmap loadImageSyncFix(String uri, ImageSize targetSize, DisplayImageOptions options) {
        if (targetSize != null && (targetSize.getWidth() <= 0 || targetSize.getHeight() <= 0)) {
            targetSize = null;
        }
        if (!ImageLoader.getInstance().isInited()) {
            return null;
        }
        try {
            return ImageLoader.getInstance().loadImageSync(uri, targetSize, options);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Path of the disk-cached file of the uri, or "" when it is not cached. */
    public static String getDiscCacheFileAbsPath(DisplayImageOptions options, String uri) {
        DiskCache diskCache = ImageLoader.getInstance().isInited() ? ImageLoader.getInstance().getDiskCache() : null;
        File file = diskCache == null || uri == null ? null : DiskCacheUtils.findInCache(uri, diskCache);
        return file == null ? "" : file.getAbsolutePath();
    }

    public static void removeFromDiscCache(DisplayImageOptions options, String uri) {
        DiskCache diskCache = ImageLoader.getInstance().isInited() ? ImageLoader.getInstance().getDiskCache() : null;
        if (diskCache != null && uri != null) {
            DiskCacheUtils.removeFromCache(uri, diskCache);
        }
    }

    public static void removeFromMemCache(String uri) {
        if (uri != null && ImageLoader.getInstance().isInited()) {
            MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
        }
    }
}
