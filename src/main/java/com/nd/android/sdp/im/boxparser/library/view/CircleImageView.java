/*
 * A BoxImageView variant that loads its src with ImageLoader using CircleBitmapDisplayer. The
 * default image from the config is shown while loading, on failure and for an empty URI.
 */
package com.nd.android.sdp.im.boxparser.library.view;

import android.content.Context;

import com.nd.android.sdp.im.boxparser.library.util.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.jsoup.nodes.Element;

public class CircleImageView extends BoxImageView {
    public CircleImageView(Context context, Element pLeafElement, int pWeight) {
        super(context, pLeafElement, pWeight);
    }

    @Override
    protected void loadImage(int defaultImg) {

        // Results are cached both in memory and on disk, so the same src is not fetched again on
        // each bind.
        ImageLoader.getInstance().displayImage(
                src,
                this,
                new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true)
                        .displayer(new CircleBitmapDisplayer())
                        .showImageOnFail(defaultImg)
                        .showImageOnLoading(defaultImg)
                        .showImageForEmptyUri(defaultImg).build());
    }
}
