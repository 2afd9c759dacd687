/*
 * Stand-in item of the maker's picture-viewer long-press menu (photoaction): Delete.
 */
package com.nd.android.sdp.photoaction.longclick.item;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.sdp.photoaction.longclick.LongClickListener;

import java.io.File;

public class DeleteItem extends LongClickListener.Item {

    @Override
    public String getLabel(Context context) {
        return "Delete";
    }

    @Override
    public void onClick(Context context, String url, File file) {
        Toast.makeText(context, file.delete() ? "Deleted" : "Delete failed", Toast.LENGTH_SHORT).show();
    }
}
