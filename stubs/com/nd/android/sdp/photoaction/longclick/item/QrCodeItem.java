/*
 * Stand-in item of the maker's picture-viewer long-press menu (photoaction): Recognise QR code.
 */
package com.nd.android.sdp.photoaction.longclick.item;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.sdp.photoaction.longclick.LongClickListener;

import java.io.File;

public class QrCodeItem extends LongClickListener.Item {

    @Override
    public String getLabel(Context context) {
        return "Recognise QR code";
    }

    /** No QR code decoder is part of this build, so the item is never offered. */
    @Override
    public boolean isAvailable(String url, File file) {
        return false;
    }

    @Override
    public void onClick(Context context, String url, File file) {
        // not reached: no QR decoder in this build (isAvailable is false)
    }
}
