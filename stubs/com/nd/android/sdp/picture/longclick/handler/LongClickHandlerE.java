/*
 * Stand-in handler of the maker's rich-text picture long-press menu (picture.longclick): Recognise QR code.
 */
package com.nd.android.sdp.picture.longclick.handler;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.android.sdp.picture.longclick.LongClickListener;

public class LongClickHandlerE extends LongClickListener.Handler {

    @Override
    public String getLabel(Context context) {
        return "Recognise QR code";
    }

    /** No QR code decoder is part of this build, so the entry is never offered. */
    @Override
    public boolean isAvailable(String url, Bitmap bitmap) {
        return false;
    }

    @Override
    public void handle(Context context, String url, Bitmap bitmap) {
    }
}
