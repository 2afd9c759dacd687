/*
 * Stand-in item of the maker's picture-viewer long-press menu (photoaction): Save to phone.
 */
package com.nd.android.sdp.photoaction.longclick.item;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.sdp.photoaction.longclick.LongClickListener;

import java.io.File;

public class SaveItem extends LongClickListener.Item {

    @Override
    public String getLabel(Context context) {
        return "Save to phone";
    }

    @Override
    public void onClick(Context context, String url, File file) {
        File saved = LongClickListener.saveToPictures(file);
        Toast.makeText(context, saved != null ? saved.getAbsolutePath() : "Save failed", Toast.LENGTH_SHORT).show();
    }
}
