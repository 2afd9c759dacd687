/*
 * Stand-in handler of the maker's picture-viewer long-press menu (extra.longclick): Share picture.
 */
package com.nd.android.sdp.extra.longclick.handler;

import android.content.Context;

import com.nd.android.sdp.extra.longclick.LongClickListener;

import java.io.File;

public class SendImageEmotionHandler extends LongClickListener.Handler {

    @Override
    public String getLabel(Context context) {
        return "Share picture";
    }

    @Override
    public boolean isAvailable(String url, File file) {
        return file != null && file.exists() && !LongClickListener.isVideo(file);
    }

    @Override
    public void onClick(Context context, String url, File file) {
        com.nd.android.sdp.photoaction.longclick.LongClickListener.share(context, file, "image/*");
    }
}
