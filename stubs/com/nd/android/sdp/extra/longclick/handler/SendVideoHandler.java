/*
 * Stand-in handler of the maker's picture-viewer long-press menu (extra.longclick): Share video.
 */
package com.nd.android.sdp.extra.longclick.handler;

import android.content.Context;

import com.nd.android.sdp.extra.longclick.LongClickListener;

import java.io.File;

public class SendVideoHandler extends LongClickListener.Handler {

    @Override
    public String getLabel(Context context) {
        return "Share video";
    }

    @Override
    public boolean isAvailable(String url, File file) {
        return file != null && file.exists() && LongClickListener.isVideo(file);
    }

    @Override
    public void onClick(Context context, String url, File file) {
        com.nd.android.sdp.photoaction.longclick.LongClickListener.share(context, file, "video/*");
    }
}
