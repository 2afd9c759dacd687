/*
 * Stand-in handler of the maker's picture-viewer long-press menu (extra.longclick): Add to stickers.
 */
package com.nd.android.sdp.extra.longclick.handler;

import android.content.Context;

import com.nd.android.sdp.extra.longclick.LongClickListener;

import java.io.File;

public class PickImageEmotionHandler extends LongClickListener.Handler {

    @Override
    public String getLabel(Context context) {
        return "Add to stickers";
    }

    /** No sticker store is part of this build, so the entry is never offered. */
    @Override
    public boolean isAvailable(String url, File file) {
        return false;
    }

    @Override
    public void onClick(Context context, String url, File file) {
    }
}
