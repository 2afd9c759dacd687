/*
 * File list adapter that behaves like its parent except that uploader names are never fetched, so
 * download rows keep the uploader label hidden.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;

import com.nd.module_im.chatfilelist.bean.FileInfo;

public class SimpleFileListAdapter extends FileListAdapter {
    public SimpleFileListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void loadOwnerName(FileListAdapter.ViewHolder viewHolder, FileInfo fileInfo) {
        // do nothing
    }
}
