/*
 * Stand-in handler of the maker's picture-viewer long-press menu (extra.longclick): Save to phone.
 */
package com.nd.android.sdp.extra.longclick.handler;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.sdp.extra.longclick.LongClickListener;

import java.io.File;

public class DownloadShareImageHandler extends LongClickListener.Handler {

    @Override
    public String getLabel(Context context) {
        return "Save to phone";
    }

    @Override
    public boolean isAvailable(String url, File file) {
        return file != null && file.exists();
    }

    @Override
    public void onClick(Context context, String url, File file) {
        File saved = com.nd.android.sdp.photoaction.longclick.LongClickListener.saveToPictures(file);
        Toast.makeText(context, saved != null ? saved.getAbsolutePath() : "Save failed", Toast.LENGTH_SHORT).show();
    }
}
