/*
 * Holds the settings of a photo pager, built through the nested Builder. The Builder's chained
 * setters collect values, and build() hands the Builder to the private constructor, which copies
 * each field once. When no PreviewViewProvider was set, the constructor substitutes one that
 * returns null, so getPreviewViewProvider() never returns null on a built config. Any field with
 * no setter keeps its Java default: null, 0 or false.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.callback.ViewFactory;
import com.nd.android.sdp.common.photoviewpager.listener.FinishListener;
import com.nd.android.sdp.common.photoviewpager.listener.FileSaveListener;
import com.nd.android.sdp.common.photoviewpager.listener.LayoutListener;
import com.nd.android.sdp.common.photoviewpager.downloader.Downloader2;

import java.util.ArrayList;

/**
 * Exposes getters only; after construction only the contents of the shared page-change listener
 * list can still change.
 */
public class PhotoPagerConfig {
    private Class<? extends ViewFactory> externalViewClass;
    private ImageView imageView;
    private int defaultPosition;
    private PreviewViewProvider previewViewProvider;
    private DiskCacheProvider diskCacheProvider;
    private FileSaveListener longClickListener;
    private FinishListener finishListener;
    private Bundle arguments;
    private Downloader2 extraDownloader;
    /**
     * Never null on a built config, because the Builder creates the list in its constructor.
     */
    private ArrayList<ViewPager.OnPageChangeListener> pageChangeListeners;
    private LayoutListener layoutListener;
    private boolean animateEnabled;
    private int errorRes;
    private int requestCode;

    public int getRequestCode() {
        return requestCode;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public PreviewViewProvider getPreviewViewProvider() {
        return previewViewProvider;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public Downloader2 getExtraDownloader() {
        return extraDownloader;
    }

    public LayoutListener getLayoutListener() {
        return layoutListener;
    }

    public DiskCacheProvider getDiskCacheProvider() {
        return diskCacheProvider;
    }

    public boolean isAnimateEnabled() {
        return animateEnabled;
    }

    public Class<? extends ViewFactory> getExternalViewClass() {
        return externalViewClass;
    }

    public FileSaveListener getLongClickListener() {
        return longClickListener;
    }

    public ArrayList<ViewPager.OnPageChangeListener> getPageChangeListeners() {
        return pageChangeListeners;
    }

    public FinishListener getFinishListener() {
        return finishListener;
    }

    /**
     * Only reachable through Builder.build(), so every config is derived from one Builder
     * snapshot.
     */
    private PhotoPagerConfig(Builder builder) {
        imageView = builder.imageView;
        defaultPosition = builder.defaultPosition;
        previewViewProvider = builder.previewViewProvider;
        diskCacheProvider = builder.diskCacheProvider;
        animateEnabled = builder.animateEnabled;
        externalViewClass = builder.externalViewClass;
        longClickListener = builder.longClickListener;
        layoutListener = builder.layoutListener;
        finishListener = builder.finishListener;
        arguments = builder.arguments;
        extraDownloader = builder.extraDownloader;
        errorRes = builder.errorRes;
        // Stores the Builder's own list object, not a copy, so listeners added to the Builder
        // later are also seen by this config and by any other config built from it.
        pageChangeListeners = builder.pageChangeListeners;
        requestCode = builder.requestCode;
        // With the fallback, callers can always call getPreviewView(url), but they must handle a
        // null ImageView.
        if (previewViewProvider == null) {
            previewViewProvider = new PreviewViewProvider() {
                @Override
                public ImageView getPreviewView(String url) {
                    return null;
                }
            };
        }
    }

    /**
     * Builds with all defaults: position 0, animation off, request code 0, no listeners and an
     * empty page-change list.
     */
    @NonNull
    public static PhotoPagerConfig createDefault() {
        return new Builder().build();
    }

    public static final class Builder {
        /**
         * Public, so callers can also read or replace the list directly, bypassing
         * addPageChangeListener.
         */
        public ArrayList<ViewPager.OnPageChangeListener> pageChangeListeners;
        private Class<? extends ViewFactory> externalViewClass;
        private ImageView imageView;
        private int defaultPosition;
        private PreviewViewProvider previewViewProvider;
        private DiskCacheProvider diskCacheProvider;
        private FileSaveListener longClickListener;
        private FinishListener finishListener;
        private Bundle arguments;
        private Downloader2 extraDownloader;
        private LayoutListener layoutListener;
        private boolean animateEnabled;
        private int errorRes;
        private int requestCode;

        /**
         * Creating the list here lets addPageChangeListener append without a null check.
         */
        public Builder() {
            pageChangeListeners = new ArrayList<>();
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * Appends in call order; the same listener added twice is stored twice.
         */
        public Builder addPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
            pageChangeListeners.add(pageChangeListener);
            return this;
        }

        public Builder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public Builder setLongClickListener(FileSaveListener longClickListener) {
            this.longClickListener = longClickListener;
            return this;
        }

        /**
         * Not range-checked here; whatever reads it must cope with a position outside the page
         * count.
         */
        public Builder setDefaultPosition(int defaultPosition) {
            this.defaultPosition = defaultPosition;
            return this;
        }

        /**
         * Passing null makes the built config fall back to the provider that returns null.
         */
        public Builder setPreviewViewProvider(PreviewViewProvider previewViewProvider) {
            this.previewViewProvider = previewViewProvider;
            return this;
        }

        public Builder setDiskCacheProvider(DiskCacheProvider diskCacheProvider) {
            this.diskCacheProvider = diskCacheProvider;
            return this;
        }

        public Builder setExtraDownloader(Downloader2 extraDownloader) {
            this.extraDownloader = extraDownloader;
            return this;
        }

        public Builder setAnimateEnabled(boolean animate) {
            animateEnabled = animate;
            return this;
        }

        public Builder setExternalViewClass(Class<? extends ViewFactory> externalViewClass){
            this.externalViewClass = externalViewClass;
            return this;
        }

        public Builder setRequestCode(int requestCode){
            this.requestCode = requestCode;
            return this;
        }

        /**
         * May be called more than once; every resulting config shares this Builder's listener
         * list.
         */
        public PhotoPagerConfig build() {
            return new PhotoPagerConfig(this);
        }
    }
}
