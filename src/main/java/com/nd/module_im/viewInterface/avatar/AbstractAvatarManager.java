/*
 * Shared base for avatar managers. Subclasses supply the two getAvatarUrl methods and call
 * initOptions from their constructors, and this class then displays, loads from disk cache and
 * evicts avatars through Universal Image Loader. displayAvatar resolves the URL, picks options,
 * and falls back to the default resource on a load failure or an exception. loadBitmap and
 * removeCache look up the same URLs under both option sets, since a file may have been cached
 * under either.
 */
package com.nd.module_im.viewInterface.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.im.widget.BitmapPreProcessor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderFixUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 头像管理基类。
 */
public abstract class AbstractAvatarManager implements AvatarManager {
    protected DisplayImageOptions circleOptions;
    protected DisplayImageOptions squareOptions;

    protected int defaultAvatarRes;

    /**
     * initOptions reads this, so a subclass that changes it must do so before calling initOptions.
     */
    protected boolean cacheOnDisk = true;

    /**
     * Options are not built here; until initOptions runs, the base getOptions returns null.
     */
    public AbstractAvatarManager(int pDefaultAvatarRes) {
        this.defaultAvatarRes = pDefaultAvatarRes;
    }

    /**
     * Both sets show pDefaultAvatarRes while loading, for an empty URI and on failure, and cache
     * in memory; only the circle set adds BitmapPreProcessor.
     */
    protected void initOptions(int pDefaultAvatarRes) {
        circleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(pDefaultAvatarRes)
                .showImageForEmptyUri(pDefaultAvatarRes)
                .showImageOnFail(pDefaultAvatarRes)
                .cacheInMemory(true)
                .cacheOnDisk(cacheOnDisk)
                .preProcessor(new BitmapPreProcessor())
                .build();

        squareOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(pDefaultAvatarRes)
                .showImageForEmptyUri(pDefaultAvatarRes)
                .showImageOnFail(pDefaultAvatarRes)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(cacheOnDisk)
                .build();
    }

    /**
     * Default click does nothing; the group and user managers override it.
     */
    @Override
    public void onClick(Context context, String uri, Bundle pBundle) {

    }

    @Override
    public void displayAvatar(String uri, ImageView view, boolean isCircle, CsManager.CS_FILE_SIZE size, DisplayImageOptions pOptions) {
        try {
            // Options passed by the caller take precedence over the circle or square defaults.
            DisplayImageOptions options = pOptions == null ? getOptions(isCircle) : pOptions;

            // With a null size the one-argument getAvatarUrl is used, so each subclass applies its
            // own default size.
            final String displayUri = size != null ? getAvatarUrl(uri, size) : getAvatarUrl(uri);
            ImageLoader.getInstance().displayImage(displayUri, view, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // The default resource is set only when the failed URI is the URL this call
                    // requested.
                    if (displayUri.equals(s)) {
                        if (view != null && view instanceof ImageView) {
                            ((ImageView) view).setImageResource(defaultAvatarRes);
                        }
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }

                @Override
                public void onLoadingProgress(long l, long l2) {

                }
            });
        } catch (Exception e) {
            // Any exception while resolving the URL or starting the load ends here, e.g. a
            // non-numeric uri in UserAvatarManager; a pending task on the view is cancelled (only
            // if the loader is initialised) and the default avatar is shown.
            Logger.e("AbstractAvatarManager", "displayAvatar error : " + e.toString());
            if (view != null) {
                if (ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().cancelDisplayTask(view);
                }
                view.setImageResource(defaultAvatarRes);
            }
        }
    }

    @Override
    public Bitmap loadBitmap(Context context, String uri) {
        // Square options are tried first, then circle, so a file cached by either display path is
        // found; an empty path means neither has it.
        String cachePath = ImageLoaderFixUtils.getDiscCacheFileAbsPath(getOptions(false), getAvatarUrl(uri));
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = ImageLoaderFixUtils.getDiscCacheFileAbsPath(getOptions(true), getAvatarUrl(uri));
        }

        Bitmap bmp;
        if (TextUtils.isEmpty(cachePath)) {
            // With no cached file the default resource is decoded; this method never downloads.
            bmp = BitmapFactory.decodeResource(context.getResources(), this.defaultAvatarRes);
        } else {
            try {
                bmp = BitmapFactory.decodeFile(cachePath);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bmp = BitmapFactory.decodeResource(context.getResources(), this.defaultAvatarRes);
            }
        }

        return bmp;
    }

    @Override
    public void removeCache(String uri) {
        // Evicts the default-size URL and the SIZE_240 URL, each from disk under both option sets
        // and from memory; other sizes are left cached.
        String[] displayUris = {getAvatarUrl(uri), getAvatarUrl(uri, CsManager.CS_FILE_SIZE.SIZE_240)};
        for (String displayUri : displayUris) {
            ImageLoaderFixUtils.removeFromDiscCache(getOptions(true), displayUri);
            ImageLoaderFixUtils.removeFromDiscCache(getOptions(false), displayUri);
            ImageLoaderFixUtils.removeFromMemCache(displayUri);
        }
    }

    /**
     * Subclasses may override this, which changes what displayAvatar, loadBitmap and removeCache
     * use.
     */
    protected DisplayImageOptions getOptions(boolean isCircle) {
        return isCircle ? circleOptions : squareOptions;
    }

    protected String getDefaultAvatarUri() {
        return "drawable://" + defaultAvatarRes;
    }
}
