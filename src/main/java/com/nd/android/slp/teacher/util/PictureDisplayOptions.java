/*
 * DEFAULT caches in memory and on disk and honours EXIF orientation. init installs DEFAULT as the
 * loader's default options, so displayImage calls that pass no options use it.
 */
package com.nd.android.slp.teacher.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** 图片加载配置：初始化 ImageLoader，并提供浏览图片的显示选项 */
public class PictureDisplayOptions {

    public static final DisplayImageOptions DEFAULT = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public static void init(Context context) {
        // The isInited check lets init be called from several places. Only the first call
        // configures the singleton, and later calls keep that configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(DEFAULT).build());
        }
    }
}
