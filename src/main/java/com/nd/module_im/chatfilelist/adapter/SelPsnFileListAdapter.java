package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * File list of the file pickers: a file is picked by tapping its row, so the row's download/open
 * button is hidden.
 */
public class SelPsnFileListAdapter extends FileListAdapter {

    public SelPsnFileListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        ((ViewHolder) convertView.getTag()).downloadView.setVisibility(View.GONE);
        return convertView;
    }
}
