/*
 * Displays images through Universal Image Loader and, when the loaded file in the disk cache
 * begins with a GIF header, replaces the bitmap with a GifDrawable that plays once. The
 * callback-based display adapts an ImageLoadingCallback to the loader's listener and progress
 * listener, then passes them to the five-argument display, which calls displayInternal with retry
 * enabled. On completion, displayInternal looks up the disk-cache file; if it is missing, the
 * memory-cache entry is removed and the load runs once more with retry disabled, so recursion
 * stops after one retry. isGifFile decides GIF-ness from the first three bytes of the file.
 */
package com.nd.player.interaction;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.player.PlayerResources;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

/**
 * 该类用于加载图片，磁盘缓存中的gif文件会以动图播放一次
 */
public class ImageDisplayHelper {

    /**
     * Disk caching is enabled because the GIF check in displayInternal can only find a file that
     * the loader stored in its disk cache. The failure drawable is used for both an empty URI and
     * a failed load.
     */
    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(null)
            .showImageForEmptyUri(PlayerResources.DrawableRes2.interactionplayer_img_failure)
            .showImageOnFail(PlayerResources.DrawableRes2.interactionplayer_img_failure)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * 对应ImageLoader.displayImage
     */
    public static void display(final ImageView pImageView, final String pUrl,
                               final ImageLoadingCallback imgLoadingLintener) {
        // Each forwarding method checks for a null callback, so callers may pass null and still
        // get the image displayed.
        display(pImageView, pUrl, defaultOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if(imgLoadingLintener != null){
                    imgLoadingLintener.onLoadingStarted2(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if(imgLoadingLintener != null){
                    imgLoadingLintener.onLoadingFailed2(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(imgLoadingLintener != null){
                    // The URL given to display is passed on as an extra argument, next to the URI
                    // the loader reports.
                    imgLoadingLintener.onLoadingComplete2(imageUri, view, loadedImage, pUrl);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if(imgLoadingLintener != null){
                    imgLoadingLintener.onLoadingCancelled2(imageUri, view);
                }
            }

            // Not part of the served loader's listener: byte progress reaches the callback only
            // through the progress listener below.
            public void onLoadingProgress(long current, long total) {
                if(imgLoadingLintener != null){
                    imgLoadingLintener.onDownloadProgress(current, total);
                }
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if(imgLoadingLintener != null){
                    // The loader's int progress values are widened to long for the callback.
                    imgLoadingLintener.onUpdateProgress(imageUri, view, current, total);
                }
            }
        });
    }

    public static void display(ImageView pImageView, String pUrl, DisplayImageOptions pOptions,
                               com.nostra13.universalimageloader.core.listener.ImageLoadingListener pImageLoadingListener,
                               ImageLoadingProgressListener pProgressListener) {
        // Retry is enabled for the first attempt only; displayInternal turns it off on its own
        // recursive call.
        displayInternal(pImageView, pUrl, pOptions, pImageLoadingListener, pProgressListener, true);
    }

    private static void displayInternal(final ImageView pImageView, final String pUrl,
                                        final DisplayImageOptions pOptions,
                                        final com.nostra13.universalimageloader.core.listener.ImageLoadingListener pImageLoadingListener,
                                        final ImageLoadingProgressListener pProgressListener,
                                        final boolean retryWithClearMemoryCache) {
        // The caller's listener is wrapped so that the GIF swap and the retry happen before the
        // caller learns of completion.
        ImageLoader.getInstance().displayImage(pUrl, pImageView, pOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if(pImageLoadingListener != null){
                    pImageLoadingListener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if(pImageLoadingListener != null){
                    pImageLoadingListener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A memory-cache hit can still complete even though no file exists on disk, which
                // is the case the retry branch handles.
                File gifImage = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                if(gifImage != null && gifImage.exists()){
                    // For files that are not GIFs, the bitmap the loader already set is kept.
                    if(isGifFile(gifImage.getAbsolutePath())){
                        //加载gif文件
                        GifDrawable gifFile = null;
                        // If the GIF fails to decode or runs out of memory, the static bitmap
                        // stays, and the listener below is still told the load completed.
                        try {
                            gifFile = new GifDrawableBuilder().from(gifImage).build();
                            gifFile.setLoopCount(1);//播放一次
                            pImageView.setImageDrawable(gifFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e){
                            e.printStackTrace();
                        }
                    }
                    // Completion is reported whether or not the file was a GIF.
                    if(pImageLoadingListener != null){
                        pImageLoadingListener.onLoadingComplete(imageUri, view, loadedImage);
                    }
                } else if(retryWithClearMemoryCache){
                    //若复用三级缓存的文件不存在，清除一级缓存重试
                    MemoryCacheUtils.removeFromCache(pUrl, ImageLoader.getInstance().getMemoryCache());
                    // The caller is not told about this first completion; only the second attempt
                    // reports. For example, a memory hit with an evicted disk file leads to a
                    // reload, which then reaches the first branch if the file was downloaded
                    // again.
                    displayInternal(pImageView, pUrl, pOptions, pImageLoadingListener, pProgressListener, false);
                } else if(pImageLoadingListener != null){
                    pImageLoadingListener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if(pImageLoadingListener != null){
                    pImageLoadingListener.onLoadingCancelled(imageUri, view);
                }
            }

            // The served loader's listener has no byte progress; it reaches callers through
            // pProgressListener.
            public void onLoadingProgress(long current, long total) {
            }
        }, pProgressListener);
    }

    public static boolean isGifFile(String imgPath) {
        boolean isGif = false;
        // An empty or null path counts as not a GIF.
        if (TextUtils.isEmpty(imgPath)) {
            return isGif;
        }

        /**
         * 通过文件头前三个字节判断是不是gif文件
         */
        InputStream is = null;
        try {
            is = new FileInputStream(imgPath);
            byte[] buff = new byte[3];
            // A file shorter than three bytes leaves zero bytes in buff, so the comparison below
            // fails.
            is.read(buff);
            // The case-insensitive match accepts the GIF signature written in either case.
            isGif = (new String(buff)).equalsIgnoreCase("gif") ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return isGif;
    }
  
    /**
     * Receives the forwarded loader events. onLoadingComplete2 also gets the URL originally passed
     * to display, and onUpdateProgress gets the loader's int progress widened to long.
     */
    public interface ImageLoadingCallback {
        void onDownloadProgress(long current, long total);
        void onLoadingStarted2(String imageUri, View view);
        void onUpdateProgress(String imageUri, View view, long current, long total);
        void onLoadingComplete2(String imageUri, View view, Bitmap loadedImage, String thumbnailUrl);
        void onLoadingFailed2(String imageUri, View view, FailReason failReason);
        void onLoadingCancelled2(String imageUri, View view);
    }


}
