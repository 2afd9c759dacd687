/*
 * Holds the options for opening the multi-select album screen and turns them into the Bundle of
 * extras that screen reads. Callers set values on ActivityConfigBuilder. Its build method checks
 * the min and max sizes and then calls the package-private constructor, so code outside the
 * package can only get a config from the builder. toBundle writes the values under
 * LocalAlbumMultiSelect's key constants. requestCode is kept out of the bundle and is passed to
 * startActivityForResult instead.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.os.Bundle;

import com.nd.android.sdp.im.common.lib.res.Styles;

import java.util.ArrayList;

/**
 * <h1>启动图片选择活动的配置类</h1><br/>
 * 启动活动前请先配置本类，本类的实例通过{@link com.nd.android.sdp.im.common.lib.imagechooser.ActivityConfig.ActivityConfigBuilder} 构建
 * <p>注意：</p><br/>
 * ActivityConfig中默认不设置最大图片长宽（{@link #limitMaxHeight}和{@link #limitMaxWidth}为0）。
 */
public class ActivityConfig {
    /**
     * Not put into the bundle; the LocalAlbumMultiSelect start helpers pass it to
     * startActivityForResult so the caller can match the result.
     */
    int requestCode;
    int style;
    ArrayList<String> images;
    /**
     * Maximum number of selectable images. It is only written to the bundle when above 0, so the
     * builder's default of -1 leaves the key absent.
     */
    int limitCount;
    /**
     * A max of 0 turns off build's min-versus-max check, so 0 acts as "no upper bound" there.
     */
    int limitMaxWidth ;
    int limitMaxHeight ;
    int limitMinWidth ;
    int limitMinHeight ;
    int limitFileSize;

    ActivityConfig(int pRequestCode,
                   int pStyle,
                   ArrayList<String> pImages,
                   int pLimitCount,
                   int pLimitMaxWidth,
                   int pLimitMaxHeight,
                   int pLimitMinWidth,
                   int pLimitMinHeight,
                   int pLimitFileSize){
        this.requestCode = pRequestCode;
        this.style = pStyle;
        // Stored by reference, so later changes to the caller's list also show up in this config.
        this.images = pImages;
        this.limitCount = pLimitCount;
        this.limitMaxWidth = pLimitMaxWidth;
        this.limitMaxHeight = pLimitMaxHeight;
        this.limitMinWidth = pLimitMinWidth;
        this.limitMinHeight = pLimitMinHeight;
        this.limitFileSize = pLimitFileSize;
    }

    /**
     * Always writes the theme, the four size limits and the file size limit, even when they are 0.
     * Images and the count are only added when set, so the receiver sees a missing key rather than
     * null or -1.
     */
    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        bundle.putInt(LocalAlbumMultiSelect.KEY_THEME, this.style);
        if (this.images!=null)
            bundle.putStringArrayList(LocalAlbumMultiSelect.KEY_IMAGE_PATH, this.images);
        if (this.limitCount>0)
            bundle.putInt(LocalAlbumMultiSelect.KEY_MAX_SELECT_COUNT, this.limitCount);
        bundle.putInt(LocalAlbumMultiSelect.KEY_LIMIT_MAX_HEIGHT, this.limitMaxHeight);
        bundle.putInt(LocalAlbumMultiSelect.KEY_LIMIT_MAX_WIDTH, this.limitMaxWidth);
        bundle.putInt(LocalAlbumMultiSelect.KEY_LIMIT_MIN_HEIGHT, this.limitMinHeight);
        bundle.putInt(LocalAlbumMultiSelect.KEY_LIMIT_MIN_WIDTH, this.limitMinWidth);
        // This key is a literal string here, not a LocalAlbumMultiSelect constant, so whatever
        // reads it must use the exact same string.
        bundle.putInt("limit_file_size", this.limitFileSize);
        return bundle;
    }

    public static class ActivityConfigBuilder{
        private int mRequestCode;
        /**
         * These defaults match the class documentation: default style, no preselected images, no
         * count limit (-1), and 0 for every size and file limit.
         */
        private int mStyle= Styles.ImageChooseDefaultStyle;
        private ArrayList<String> mImages = null;
        private int mLimitCount = -1;
        private int mLimitMaxWidth = 0;
        private int mLimitMaxHeight = 0;
        private int mLimitMinWidth = 0;
        private int mLimitMinHeight = 0;
        private int mLimitFileSize = 0;

        /**
         * Each setter stores its value and returns the builder, so calls can be chained before
         * build.
         */
        public ActivityConfigBuilder setRequestCode(int pRequestCode) {
            this.mRequestCode = pRequestCode;
            return this;
        }

        public ActivityConfigBuilder setStyle(int pStyle) {
            this.mStyle = pStyle;
            return this;
        }

        public ActivityConfigBuilder setImages(ArrayList<String> pImages) {
            this.mImages = pImages;
            return this;
        }

        public ActivityConfigBuilder setLimitCount(int pLimitCount) {
            this.mLimitCount = pLimitCount;
            return this;
        }

        public ActivityConfigBuilder setLimitMaxWidth(int pLimitWidth) {
            this.mLimitMaxWidth = pLimitWidth;
            return this;
        }

        public ActivityConfigBuilder setLimitMaxHeight(int pLimitHeight) {
            this.mLimitMaxHeight = pLimitHeight;
            return this;
        }

        public ActivityConfigBuilder setLimitMinWidth(int pLimitMinWidth) {
            this.mLimitMinWidth = pLimitMinWidth;
            return this;
        }

        public ActivityConfigBuilder setLimitMinHeight(int pLimitMinHeight) {
            this.mLimitMinHeight = pLimitMinHeight;
            return this;
        }

        public ActivityConfigBuilder setLimitFileSize(int pLimitFileSize) {
            this.mLimitFileSize = pLimitFileSize;
            return this;
        }

        /**
         * Rejects a min above a nonzero max. Min height 200 with max 100 throws, while min 200
         * with max 0 passes because 0 means no max. Width is checked the same way, and all other
         * values are passed through unchecked.
         */
        public ActivityConfig build(){
            if (mLimitMinHeight>mLimitMaxHeight && mLimitMaxHeight!=0)
                throw new IllegalArgumentException("LimitMinHeight>LimitMaxHeight");
            if (mLimitMinWidth > mLimitMaxWidth && mLimitMaxWidth!=0)
                throw new IllegalArgumentException("LimitMinWidth>LimitMaxWidth");
            return new ActivityConfig(
                    this.mRequestCode,
                    this.mStyle,
                    this.mImages,
                    this.mLimitCount,
                    this.mLimitMaxWidth,
                    this.mLimitMaxHeight,
                    this.mLimitMinWidth,
                    this.mLimitMinHeight,
                    this.mLimitFileSize
            );
        }
    }
}
