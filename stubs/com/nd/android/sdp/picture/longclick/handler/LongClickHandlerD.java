/*
 * Stand-in handler of the maker's rich-text picture long-press menu (picture.longclick): Open in browser.
 */
package com.nd.android.sdp.picture.longclick.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.nd.android.sdp.picture.longclick.LongClickListener;

public class LongClickHandlerD extends LongClickListener.Handler {

    @Override
    public String getLabel(Context context) {
        return "Open in browser";
    }

    @Override
    public boolean isAvailable(String url, Bitmap bitmap) {
        return url != null && url.startsWith("http");
    }

    @Override
    public void handle(Context context, String url, Bitmap bitmap) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
