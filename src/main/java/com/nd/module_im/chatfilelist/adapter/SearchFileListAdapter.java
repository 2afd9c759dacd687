/*
 * File list adapter for search results. It builds each row with the parent's rendering, then
 * replaces the file name text with a copy in which case-insensitive literal matches of the current
 * search key are drawn in the search highlight colour.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.common.utils.ContentTextUtils;

public class SearchFileListAdapter extends FileListAdapter {
    /**
     * Read only when a row is bound, so a new key shows only after the list is redrawn, for
     * example through notifyDataSetChanged.
     */
    private String searchKey;

    public SearchFileListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);

        FileInfo fileInfo = fileInfos.get(position);
        CharSequence highlightedName =
                ContentTextUtils.highlightLiteralIgnoreCase(
                        ContextCompat.getColor(context, R.color.im_chat_history_msg_search_hightlight_text),
                        fileInfo.getFileName(), searchKey);

        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.fileNameView.setText(highlightedName);

        return convertView;
    }

    /**
     * 设置搜索关键字 setSearchKey
     *
     * @param key 搜索关键字
     */
    public void setSearchKey(String key) {
        this.searchKey = key;
    }

    public String getSearchKey() {
        return searchKey;
    }
}
