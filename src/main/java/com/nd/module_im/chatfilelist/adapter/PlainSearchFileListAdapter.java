/*
 * Search-result adapter that keeps its parent's highlighting of the search key but never fetches
 * uploader names, so the uploader label in download rows stays hidden.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;

import com.nd.module_im.chatfilelist.bean.FileInfo;

public class PlainSearchFileListAdapter extends SearchFileListAdapter {

    public PlainSearchFileListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void loadOwnerName(FileListAdapter.ViewHolder viewHolder, FileInfo fileInfo) {
        //do nothing
    }
}
