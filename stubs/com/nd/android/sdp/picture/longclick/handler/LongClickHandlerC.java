/*
 * Stand-in handler of the maker's rich-text picture long-press menu (picture.longclick): Copy link.
 */
package com.nd.android.sdp.picture.longclick.handler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.nd.android.sdp.picture.longclick.LongClickListener;

public class LongClickHandlerC extends LongClickListener.Handler {

    @Override
    public String getLabel(Context context) {
        return "Copy link";
    }

    @Override
    public boolean isAvailable(String url, Bitmap bitmap) {
        return url != null && url.startsWith("http");
    }

    @Override
    public void handle(Context context, String url, Bitmap bitmap) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
    }
}
