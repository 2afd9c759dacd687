/*
 * Stand-in item of the maker's picture-viewer long-press menu (photoaction): Forward.
 */
package com.nd.android.sdp.photoaction.longclick.item;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.sdp.photoaction.longclick.LongClickListener;

import java.io.File;

public class ForwardItem extends LongClickListener.Item {

    @Override
    public String getLabel(Context context) {
        return "Forward";
    }

    @Override
    public void onClick(Context context, String url, File file) {
        LongClickListener.share(context, file, "image/*");
    }
}
