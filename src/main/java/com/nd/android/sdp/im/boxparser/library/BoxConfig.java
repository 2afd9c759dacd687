/*
 * Holds the settings that box rendering reads: the image URL provider, the click listeners, the
 * default and arrow drawables, and an optional SpannableDecoder. Views inside a rendered box do
 * not hold a config themselves. They call fromView, which walks up the parent chain to the nearest
 * ConfigProvider (BoxContent or BoxView) and asks it for the config.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.view.View;
import android.view.ViewParent;

/**
 * box解析显示配置类
 */
public final class BoxConfig {
    private ImageUrlProvider imageUrlGetter;
    private ImageClickListener imageClickListener;
    private SpanClickListener spanClickListener;
    /**
     * Used unless setDefaultImg replaces it, which BoxConfigBuilder does only for a non-zero id.
     */
    private int defaultImg = R.drawable.default_pic;
    private SpannableDecoder spanDecoder;

    public BoxConfig(ImageUrlProvider pImageUrlGetter, ImageClickListener pOnImageClick, SpanClickListener pOnSpanClick) {
        this.imageClickListener = pOnImageClick;
        this.spanClickListener = pOnSpanClick;
        this.imageUrlGetter = pImageUrlGetter;
    }

    public ImageUrlProvider getImageUrlGetter() {
        return imageUrlGetter;
    }

    public SpanClickListener getSpanClickListener() {
        return spanClickListener;
    }

    public void setDefaultImg(int pDefaultImg) {
        this.defaultImg = pDefaultImg;
    }

    public SpannableDecoder getSpanDecoder() {
        return spanDecoder;
    }

    public void setSpanDecoder(SpannableDecoder extraDecoder) {
        this.spanDecoder = extraDecoder;
    }

    public int getDefaultImg() {
        return defaultImg;
    }

    /**
     * Zero until setArrowResId is called, so an arrow drawable must be set before a button with
     * class arrow-default is rendered.
     */
    private int arrowResId = 0;

    /**
     * 右箭头的图片id
     */
    public int getArrowResId() {
        return arrowResId;
    }

    /**
     * 设置右箭头的图片id
     */
    public void setArrowResId(int arrowResId) {
        this.arrowResId = arrowResId;
    }

    public static BoxConfig fromView(View pView) {
        ConfigProvider parent = findConfigProvider(pView);
        return parent.getConfig();
    }

    public static ConfigProvider findConfigProvider(View pView) {
        ViewParent parent;
        // The view itself is checked first, so a BoxContent or BoxView passed in is returned as
        // its own provider.
        if (pView instanceof ConfigProvider) {
            parent = (ViewParent) pView;
        } else {
            parent = pView.getParent();
            // Climbs one parent per pass and stops at the first ancestor that implements
            // ConfigProvider, which is the closest enclosing box.
            while (!(parent instanceof ConfigProvider)) {
                parent = parent.getParent();
            }
        }
        return (ConfigProvider) parent;
    }
}
